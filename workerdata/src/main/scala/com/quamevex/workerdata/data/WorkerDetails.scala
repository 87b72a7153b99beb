/*
 * Holds a user's name, active flag, app and team role lists and project name, and converts them to
 * and from Play JSON. toJson goes through the companion's jsonWrites, which writes all five fields
 * and encodes each role list with its element type's writer. fromJson validates a JsObject with
 * jsonReads, where userName, isActive and projectName are required and isActive is parsed by
 * BooleanReads.
 */
package com.quamevex.workerdata.data

import play.api.libs.functional.syntax._
import play.api.libs.json.Reads._
import play.api.libs.json._
import com.quamevex.resourcecdata.data.{AppRoleForUser, TeamRoleForUser}
import com.iteration3.smile.{BooleanReads, Jsonable, JsonReader, PropertyCollection}

/**
 * Both role lists default to Nil, but projectName comes after them with no default, so a caller
 * leaving out the lists must pass projectName by name.
 */
case class WorkerDetails
(
 userName: String,
 isActive: Boolean,
 appRoleList: List[AppRoleForUser] = Nil ,
 teamRoleList:List[TeamRoleForUser]  = Nil,
 projectName :String
) extends PropertyCollection with Jsonable {

  override def toJson: JsObject = {
    // The cast holds because jsonWrites always builds its value with Json.obj.
    Json.toJson(this)(WorkerDetails.jsonWrites).asInstanceOf[JsObject]
  }

  /**
   * Null fields print as name=null; for example, names a and p with empty lists give
   * WorkerDetails(userName=a,isActive=true,appRoleList=List(),teamRoleList=List(),projectName=p).
   */
  override def toString(): String = {
    val sb = new StringBuilder()
    sb.append("WorkerDetails(")
    sb.append({
      if (this.userName == null) "userName=null"
      else "userName=" + this.userName.toString()
    } + ",")
    sb.append("isActive=" + this.isActive + ",")
    sb.append({
      if (this.appRoleList == null) "appRoleList=null"
      else "appRoleList=" + this.appRoleList.toString()
    } + ",")
    sb.append({
      if (this.teamRoleList == null) "teamRoleList=null"
      else "teamRoleList=" + this.teamRoleList.toString()
    } + ",")
    sb.append({
      if (this.projectName == null) "projectName=null"
      else "projectName=" + this.projectName.toString()
    } + ")")
    sb.toString()
  }
}

object WorkerDetails extends JsonReader[WorkerDetails] {
  /**
   * Each role list is written with its element writer passed explicitly, so an empty list still
   * appears in the output as [].
   */
  implicit val jsonWrites = new Writes[WorkerDetails] {
    override def writes(me: WorkerDetails): JsObject = {
      Json.obj(
        "userName" -> Json.toJson(me.userName),
        "isActive" -> Json.toJson(me.isActive),
        "appRoleList" -> Json.toJson(me.appRoleList)(Writes.traversableWrites(AppRoleForUser.jsonWrites)),
        "teamRoleList" -> Json.toJson(me.teamRoleList)(Writes.traversableWrites(TeamRoleForUser.jsonWrites)),
        "projectName" -> Json.toJson(me.projectName)
      )
    }
  }

  override def fromJson(json: JsObject): JsResult[WorkerDetails] = {
    // A missing or ill-typed field comes back as a JsError rather than as a thrown exception.
    json.validate(WorkerDetails.jsonReads)
  }

  // Missing role lists are read as empty lists
  implicit val jsonReads: Reads[WorkerDetails] = (
    (JsPath \ "userName").read[String] and
      (JsPath \ "isActive").read[Boolean](BooleanReads) and
      (JsPath \ "appRoleList").readNullable[List[AppRoleForUser]](Reads.traversableReads[List, AppRoleForUser](implicitly, AppRoleForUser.jsonReads)).map(_.getOrElse(Nil)) and
      (JsPath \ "teamRoleList").readNullable[List[TeamRoleForUser]](Reads.traversableReads[List, TeamRoleForUser](implicitly, TeamRoleForUser.jsonReads)).map(_.getOrElse(Nil)) and
      (JsPath \ "projectName").read[String]
    )(WorkerDetails.apply _)
}
