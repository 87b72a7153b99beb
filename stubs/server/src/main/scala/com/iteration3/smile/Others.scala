// Stand-in for the application framework's timer, actor, projector and domain types, its
// constraint checker and its request-map helper.
package com.iteration3.smile

package temporal {
  class TimerSystem(val name: String)
}

package actor {
  trait SmileActorController
}

package query {
  trait Projector
}

package domain {
  trait DomainMetaData {
    def streamProjectorMap: Map[String, query.Projector]
    def commandQueueMap: Map[String, actor.SmileActorController]
  }
}

package common {
  object ConstraintsChecker {
    /** The messages of the constraints that do not hold, by key. */
    def checkConstraints(constraints: Map[String, () => Boolean], messages: Map[String, String]): Map[String, String] =
      constraints.collect { case (key, check) if !check() => key -> messages.getOrElse(key, key) }
  }
}

package utils {
  import play.api.libs.json._

  object MapUtil {
    /** Request parameters as JSON: a single value as itself, several as an array. */
    def toJson(data: Map[String, Any]): JsObject = JsObject(data.mapValues(value))

    private def value(v: Any): JsValue = v match {
      case j: JsValue => j
      case Seq(one) => value(one)
      case s: Seq[_] => JsArray(s.map(value))
      case s: String => JsString(s)
      case i: Int => JsNumber(i)
      case l: Long => JsNumber(l)
      case d: Double => JsNumber(d)
      case b: Boolean => JsBoolean(b)
      case null => JsNull
      case o => JsString(o.toString)
    }
  }
}
