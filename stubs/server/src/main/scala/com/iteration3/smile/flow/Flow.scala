// Stand-in for the application framework's flow definitions, read from the config list
// `smile.flows`: each flow has fqName, an optional supervisorRole and nets of tasks; a task has
// name, optional manualRole and supervisorRole, distributionUser, outputSchema (a JSON schema) and
// real (false for tasks the engine runs itself).
package com.iteration3.smile.flow

import com.iteration3.Smile
import com.typesafe.config.Config

import scala.collection.JavaConverters._

class Flow(val fqName: String, val supervisorRole: Option[String], val taskList: List[Task]) {
  def realTaskList: List[Task] = taskList.filter(_.real)
  def findTask(taskName: String): Option[Task] = taskList.find(_.name == taskName)
}

object Flow {
  private def opt(c: Config, key: String) = if (c.hasPath(key)) Some(c.getString(key)) else None

  def all(): List[Flow] = Smile.config().getConfigList("smile.flows").asScala.toList.map { f =>
    val fqName = f.getString("fqName")
    new Flow(fqName, opt(f, "supervisorRole"), f.getConfigList("nets").asScala.toList.flatMap { n =>
      n.getConfigList("tasks").asScala.toList.map { t =>
        new Task(t.getString("name"), fqName, n.getString("name"), opt(t, "manualRole"), opt(t, "supervisorRole"),
          t.hasPath("distributionUser") && t.getBoolean("distributionUser"), opt(t, "outputSchema").getOrElse("{}"),
          !t.hasPath("real") || t.getBoolean("real"))
      }
    })
  }

  def findFlow(fqFlowName: String): Option[Flow] = all().find(_.fqName == fqFlowName)
}

class Task(val name: String, val fqFlowName: String, val netName: String, val manualRole: Option[String],
           val supervisorRole: Option[String], distributionUser: Boolean, schema: String, val real: Boolean) {
  def fqName: String = fqFlowName + "::" + name
  def isDistributionUser(): Boolean = distributionUser
  def outputSchema(): String = schema
}

object Task {
  def findTask(fqTaskName: String): Option[Task] = {
    val i = fqTaskName.lastIndexOf("::")
    if (i < 0) None else findTask(fqTaskName.substring(0, i), fqTaskName.substring(i + 2))
  }
  def findTask(fqFlowName: String, taskName: String): Option[Task] = Flow.findFlow(fqFlowName).flatMap(_.findTask(taskName))
}
