// Stand-in for the application framework's module types, configuration, time service, JSON traits
// and flow definitions API (com.iteration3.smile).
package com.iteration3.smile

import com.iteration3.Smile
import com.iteration3.smile.flow.{Flow, Task}
import com.typesafe.config.Config
import play.api.libs.json.{JsObject, JsResult}

import scala.collection.JavaConverters._

/** A section of the application's configuration. */
class Conf(config: Config) {
  private def opt[T](key: String)(get: String => T): Option[T] = if (config.hasPath(key)) Some(get(key)) else None
  def getStringMust(key: String): String = config.getString(key)
  def getIntMust(key: String): Int = config.getInt(key)
  def getInt(key: String): Option[Int] = opt(key)(config.getInt)
  def getStringList(key: String): Option[List[String]] = opt(key)(config.getStringList(_).asScala.toList)
}

object Conf {
  def apply(moduleName: String): Conf = {
    val c = Smile.config()
    new Conf(if (c.hasPath(moduleName)) c.getConfig(moduleName) else com.typesafe.config.ConfigFactory.empty())
  }
}

trait SmileModuleObject {
  def moduleName: String
  def conf: Conf
  def lifecycle: SmileModuleLifeCycle
}

trait SmileModuleLifeCycle {
  def start(): Unit
  def stop(): Unit
}

object SmileModule {
  def goodName: String = Smile.config().getString("smile.goodName")
}

class TimeService {
  def todayAtIndia(): CalendarDate = CalendarDate.todayAtIndia()
}

object AbsentValue {
  val IntAbsentValue: Int = Int.MinValue
}

trait JsonReader[T] {
  def fromJson(json: JsObject): JsResult[T]
}

trait Jsonable {
  def toJson: JsObject
}

trait PropertyCollection

object SmileApi {
  def getRealTasks(fqFlowName: String, netName: String): List[Task] =
    Flow.findFlow(fqFlowName).toList.flatMap(_.realTaskList.filter(_.netName == netName))
  def findTask(fqFlowName: String, taskName: String): Option[Task] = Task.findTask(fqFlowName, taskName)
  def getFlowSupervisorRoleByFqFlowName(fqFlowName: String): Option[String] = Flow.findFlow(fqFlowName).flatMap(_.supervisorRole)
  def getTaskSupervisorRoleByFqTaskName(fqFlowName: String, taskName: String): Option[String] =
    findTask(fqFlowName, taskName).flatMap(_.supervisorRole)
  def getAllManualRolesByFqFlowName(fqFlowName: String): List[(String, Task)] =
    Flow.findFlow(fqFlowName).toList.flatMap(_.realTaskList).flatMap(t => t.manualRole.map(_ -> t))
}
