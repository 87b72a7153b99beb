// Stand-in for the user/team directory's domain API (com.quamevex.gompaapidomain), answered from
// the config section `directory`: users (name, active, appRoles "app:role"), teams (code,
// fqFlowName, nets, subTeams "flowTask->team", members: user, role, maxTaskSize).
package com.quamevex.gompaapidomain.domainlogic

import com.iteration3.Smile
import com.typesafe.config.Config

import scala.collection.JavaConverters._

trait UserApiDomainLogic {
  def userExists(userName: String): Boolean
  def isUserActive(userName: String): Boolean
}

trait AppApiDomainLogic {
  def getAppIdRoleListForUser(userName: String): List[(String, String)]
}

trait FlowApiDomainLogic {
  def getFqFlowName(teamCode: String): Option[String]
  def getTeamCodeListForFlow(fqFlowName: String): List[String]
  def getSubTeamCode(teamCode: String, flowTaskName: String): Option[String]
  def getUserAndMaxTaskSizeListByRoleName(teamCode: String, role: String): List[(String, Int)]
  def getTeamRoleListForUser(userName: String): List[(String, String)]
  def getNetNameListForTeam(teamCode: String): List[String]
  def getMaxTaskSizeByRoleName(userName: String, teamCode: String, role: String): Option[Int]
}

class ConfigDirectory extends UserApiDomainLogic with AppApiDomainLogic with FlowApiDomainLogic {
  private def list(key: String) = Smile.config().getConfigList(key).asScala.toList
  private def strings(c: Config, key: String) = if (c.hasPath(key)) c.getStringList(key).asScala.toList else Nil
  private def user(userName: String) = list("directory.users").find(_.getString("name") == userName)
  private def team(teamCode: String) = list("directory.teams").find(_.getString("code") == teamCode)
  private def members(teamCode: String) = team(teamCode).toList.flatMap(_.getConfigList("members").asScala.toList)

  def userExists(userName: String): Boolean = user(userName).isDefined
  def isUserActive(userName: String): Boolean = user(userName).exists(_.getBoolean("active"))
  def getAppIdRoleListForUser(userName: String): List[(String, String)] =
    user(userName).toList.flatMap(strings(_, "appRoles")).map { r => val Array(app, role) = r.split(":"); (app, role) }

  def getFqFlowName(teamCode: String): Option[String] = team(teamCode).map(_.getString("fqFlowName"))
  def getTeamCodeListForFlow(fqFlowName: String): List[String] =
    list("directory.teams").filter(_.getString("fqFlowName") == fqFlowName).map(_.getString("code"))
  def getSubTeamCode(teamCode: String, flowTaskName: String): Option[String] =
    team(teamCode).toList.flatMap(strings(_, "subTeams")).map(_.split("->").map(_.trim)).collectFirst { case Array(`flowTaskName`, t) => t }
  def getUserAndMaxTaskSizeListByRoleName(teamCode: String, role: String): List[(String, Int)] =
    members(teamCode).filter(_.getString("role") == role).map(m => (m.getString("user"), m.getInt("maxTaskSize")))
  def getTeamRoleListForUser(userName: String): List[(String, String)] =
    list("directory.teams").flatMap(t => t.getConfigList("members").asScala.filter(_.getString("user") == userName)
      .map(m => (t.getString("code"), m.getString("role"))))
  def getNetNameListForTeam(teamCode: String): List[String] = team(teamCode).toList.flatMap(strings(_, "nets"))
  def getMaxTaskSizeByRoleName(userName: String, teamCode: String, role: String): Option[Int] =
    members(teamCode).find(m => m.getString("user") == userName && m.getString("role") == role).map(_.getInt("maxTaskSize"))
}

/** Binds the directory's domain API to the config-backed stand-in. */
class ConfigDirectoryModule extends com.google.inject.AbstractModule {
  override def configure(): Unit = {
    bind(classOf[UserApiDomainLogic]).to(classOf[ConfigDirectory])
    bind(classOf[AppApiDomainLogic]).to(classOf[ConfigDirectory])
    bind(classOf[FlowApiDomainLogic]).to(classOf[ConfigDirectory])
  }
}
