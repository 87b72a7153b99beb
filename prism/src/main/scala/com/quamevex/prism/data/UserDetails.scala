/*
 * Models a user with a role list and a project name, and converts it to and from JSON. toJson goes
 * through the companion's implicit Writes, and fromJson validates through its Reads, returning a
 * JsResult instead of throwing.
 */
package com.quamevex.prism.data

import com.iteration3.smile._
import com.quamevex.resourcecdata.data.AppRoleForUser
import play.api.libs.functional.syntax._
import play.api.libs.json._

/**
 * @param userName The agent id.
 * @param appRoleList The role list assigned to the agent.
 */
case class UserDetails(userName: String, appRoleList: List[AppRoleForUser] = Nil, projectName: String)
  extends PropertyCollection with Jsonable {

  /**
   * The cast holds because jsonWrites builds its result with Json.obj.
   */
  def toJson = Json.toJson(this).asInstanceOf[JsObject]

  override def toString(): String =
    "UserDetails(" +
      (if (userName == null) "userName=null" else "userName=" + userName.toString) + "," +
      (if (appRoleList == null) "appRoleList=null" else "appRoleList=" + appRoleList.toString) + "," +
      (if (projectName == null) "projectName=null" else "projectName=" + projectName.toString) + ")"

}

object UserDetails extends JsonReader[UserDetails] {
  implicit val jsonWrites: Writes[UserDetails] = new Writes[UserDetails] {
    def writes(me: UserDetails): JsObject = Json.obj(
      "userName" -> me.userName,
      "appRoleList" -> me.appRoleList,
      "projectName" -> me.projectName
    )
  }

  def fromJson(json: JsObject) = json.validate[UserDetails]

  /**
   * Both "userName" and "projectName" must be present. Only "appRoleList" may be missing or null,
   * and it then becomes Nil. Each element is read by an implicitly resolved Reads for
   * AppRoleForUser.
   */
  implicit val jsonReads: Reads[UserDetails] = (
    (JsPath \ "userName").read[String] and
    (JsPath \ "appRoleList").readNullable[List[AppRoleForUser]].map { _ getOrElse Nil } and
    (JsPath \ "projectName").read[String]
  )(UserDetails.apply _)

}
