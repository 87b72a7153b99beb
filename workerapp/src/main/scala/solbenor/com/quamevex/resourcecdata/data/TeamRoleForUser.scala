/*
 * Carries one pair of team code and role between Scala and JavaScript. toJson writes teamCode and
 * role, and fromJson reads those same two keys back. The companion's implicit ToJs and FromJs only
 * delegate to these two methods, so a key renamed in one must be renamed in the other.
 */
package solbenor.com.quamevex.resourcecdata.data

import com.iteration3.solbenor.{FromJs, ToJs}

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.annotation.JSExport

/**
 * A role of the user in one team. The keys match what the workerapp TeamRole reads.
 */
case class TeamRoleForUser(
                            @(JSExport @field) teamCode: String,
                            @(JSExport @field) role: String) {

  def toJson: js.Dynamic = {
    val ret = js.Dynamic.literal()
    ret.updateDynamic("teamCode")(teamCode)
    ret.updateDynamic("role")(role)
    ret
  }

  override def toString(): String = s"TeamRoleForUser(teamCode=$teamCode,role=$role)"
}

object TeamRoleForUser {

  implicit val toJs: ToJs[TeamRoleForUser] = new ToJs[TeamRoleForUser] {
    def toJs(t: TeamRoleForUser): js.Dynamic = t.toJson
  }

  implicit val fromJs: FromJs[TeamRoleForUser] = new FromJs[TeamRoleForUser] {
    def fromJs(js1: js.Dynamic): TeamRoleForUser = fromJson(js1)
  }

  /**
   * Neither key is checked for presence before its cast, so the JSON must hold both.
   */
  def fromJson(json: js.Dynamic): TeamRoleForUser = TeamRoleForUser(
    teamCode = json.selectDynamic("teamCode").asInstanceOf[String],
    role = json.selectDynamic("role").asInstanceOf[String]
  )
}
