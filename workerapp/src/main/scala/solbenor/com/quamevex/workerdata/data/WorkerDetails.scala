/*
 * Converts a worker's user name, active flag, project name and app and team role lists between
 * Scala and plain JavaScript objects. The companion's fromJson reads a js.Dynamic into the case
 * class, and toJson writes the same five keys back. The implicit ToJs and FromJs instances send
 * generic conversions through these two methods. The exports let JavaScript read the fields
 * directly, with the role lists turned into arrays on each read.
 */
package solbenor.com.quamevex.workerdata.data

import com.iteration3.solbenor.ToJs

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.JSConverters._
import scala.scalajs.js.annotation.JSExport
import com.iteration3.solbenor.FromJs
import solbenor.com.quamevex.resourcecdata.data.AppRoleForUser
import solbenor.com.quamevex.resourcecdata.data.TeamRoleForUser

object WorkerDetails {
  implicit val toJs  : ToJs[WorkerDetails]   = new ToJs[WorkerDetails] { def toJs  (t : WorkerDetails) : js.Dynamic = t.toJson }
  implicit val fromJs: FromJs[WorkerDetails] = new FromJs[WorkerDetails] { def fromJs(js1: js.Dynamic): WorkerDetails = fromJson(js1)}

  /**
   * Only the role lists are checked: a null or missing array becomes Nil, and each element goes
   * through its own fromJson, while the three scalar fields are cast as found.
   */
  def fromJson(json: js.Dynamic): WorkerDetails = WorkerDetails(
    userName     = json.selectDynamic("userName").asInstanceOf[String],
    isActive     = json.selectDynamic("isActive").asInstanceOf[Boolean],
    appRoleList  = if (json.selectDynamic("appRoleList")!=null && !js.isUndefined(json.selectDynamic("appRoleList")))
                     json.selectDynamic("appRoleList").asInstanceOf[js.Array[js.Dynamic]].toList.map(x => AppRoleForUser.fromJson(x))
                   else
                     Nil,
                   teamRoleList= if (json.selectDynamic("teamRoleList")!=null && !js.isUndefined(json.selectDynamic("teamRoleList")))
                     json.selectDynamic("teamRoleList").asInstanceOf[js.Array[js.Dynamic]].toList.map(x => TeamRoleForUser.fromJson(x))
                   else
                     Nil,
    projectName  = json.selectDynamic("projectName").asInstanceOf[String]
  )
}

case class WorkerDetails(@(JSExport @field) userName     : String,
                         @(JSExport @field) isActive     : Boolean,
                         appRoleList  : List[AppRoleForUser] = Nil,
                         teamRoleList : List[TeamRoleForUser] = Nil,
                         @(JSExport @field) projectName   : String
                        ) {
  // The role lists are exposed to JavaScript as arrays under their field names
  @JSExport("appRoleList")
  def appRoleListJS  : js.Array[AppRoleForUser] = appRoleList.toJSArray
  /**
   * toJSArray builds a new array on each read, so changes made to it in JavaScript never reach the
   * immutable list.
   */
  @JSExport("teamRoleList")
  def teamRoleListJS : js.Array[TeamRoleForUser] = teamRoleList.toJSArray

  def toJson: js.Dynamic = {
    val ret = js.Dynamic.literal()

    ret.updateDynamic("userName"    )(userName)
    ret.updateDynamic("isActive"    )(isActive)
    // Each role is written by its own toJson, so the array holds plain objects under the key that
    // fromJson reads back.
    ret.updateDynamic("appRoleList" )(appRoleList.map(_.toJson).toJSArray)
    ret.updateDynamic("teamRoleList")(teamRoleList.map(_.toJson).toJSArray)
    ret.updateDynamic("projectName" )(projectName)

    ret
  }

  /**
   * A Boolean cannot be null, so isActive is the only field printed without a null branch.
   */
  override def toString(): String =
    "WorkerDetails(" +
      (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
      ("isActive=" + isActive.toString) + "," +
      (if (appRoleList == null) "appRoleList=null" else "appRoleList=" + appRoleList.toString) + "," +
      (if (teamRoleList == null) "teamRoleList=null" else "teamRoleList=" + teamRoleList.toString) + "," +
      (if (projectName == null) "projectName=null" else "projectName=" + projectName.toString) + ")"
}
