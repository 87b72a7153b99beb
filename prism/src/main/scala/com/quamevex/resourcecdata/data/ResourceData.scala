package com.quamevex.resourcecdata.data

import com.iteration3.smile._
import play.api.libs.functional.syntax._
import play.api.libs.json._

/**
 * @param appId the application
 * @param role the user's role in it
 */
case class AppRoleForUser(appId: String, role: String) extends PropertyCollection with Jsonable {
  def toJson = Json.toJson(this)(AppRoleForUser.jsonWrites).asInstanceOf[JsObject]
}

object AppRoleForUser extends JsonReader[AppRoleForUser] {
  implicit val jsonWrites: Writes[AppRoleForUser] = new Writes[AppRoleForUser] {
    def writes(me: AppRoleForUser): JsObject = Json.obj("appId" -> me.appId, "role" -> me.role)
  }

  def fromJson(json: JsObject) = json.validate[AppRoleForUser](jsonReads)

  implicit val jsonReads: Reads[AppRoleForUser] = (
    (JsPath \ "appId").read[String] and
    (JsPath \ "role").read[String]
  )(AppRoleForUser.apply _)
}

/**
 * @param teamCode the team
 * @param role the user's role in it
 */
case class TeamRoleForUser(teamCode: String, role: String) extends PropertyCollection with Jsonable {
  def toJson = Json.toJson(this)(TeamRoleForUser.jsonWrites).asInstanceOf[JsObject]
}

object TeamRoleForUser extends JsonReader[TeamRoleForUser] {
  implicit val jsonWrites: Writes[TeamRoleForUser] = new Writes[TeamRoleForUser] {
    def writes(me: TeamRoleForUser): JsObject = Json.obj("teamCode" -> me.teamCode, "role" -> me.role)
  }

  def fromJson(json: JsObject) = json.validate[TeamRoleForUser](jsonReads)

  implicit val jsonReads: Reads[TeamRoleForUser] = (
    (JsPath \ "teamCode").read[String] and
    (JsPath \ "role").read[String]
  )(TeamRoleForUser.apply _)
}

/**
 * A task a worker of the team may work on.
 */
case class FqTaskName(teamCode: String, fqFlowName: String, fqTaskName: String, taskName: String) extends PropertyCollection

/**
 * A task of the team, by its fully qualified and its plain name.
 */
case class TeamTaskPair(teamCode: String, fqTaskName: String, taskName: String) extends PropertyCollection
