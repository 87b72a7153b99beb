/*
 * Carries one pair of app id and role between Scala and JavaScript. toJson writes appId and role,
 * and fromJson reads those same two keys back. The companion's implicit ToJs and FromJs only
 * delegate to these two methods, so a key renamed in one must be renamed in the other.
 */
package solbenor.com.quamevex.resourcecdata.data

import com.iteration3.solbenor.{FromJs, ToJs}

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.annotation.JSExport

/**
 * A role of the user in one app. The keys match what the workerapp AppRole reads.
 */
case class AppRoleForUser(
                           @(JSExport @field) appId: String,
                           @(JSExport @field) role: String) {

  def toJson: js.Dynamic = {
    val ret = js.Dynamic.literal()
    ret.updateDynamic("appId")(appId)
    ret.updateDynamic("role")(role)
    ret
  }

  override def toString(): String = s"AppRoleForUser(appId=$appId,role=$role)"
}

object AppRoleForUser {

  implicit val toJs: ToJs[AppRoleForUser] = new ToJs[AppRoleForUser] {
    def toJs(t: AppRoleForUser): js.Dynamic = t.toJson
  }

  implicit val fromJs: FromJs[AppRoleForUser] = new FromJs[AppRoleForUser] {
    def fromJs(js1: js.Dynamic): AppRoleForUser = fromJson(js1)
  }

  /**
   * Neither key is checked for presence before its cast, so the JSON must hold both.
   */
  def fromJson(json: js.Dynamic): AppRoleForUser = AppRoleForUser(
    appId = json.selectDynamic("appId").asInstanceOf[String],
    role = json.selectDynamic("role").asInstanceOf[String]
  )
}
