/*
 * Splits the prism domain's view of users, apps and flow teams into three connector traits, which
 * one implementation can mix in together. Only FlowConnectorDomainLogic carries logic.
 * getTeamRoles and teamCodeExists are built from its abstract getTeamRoleListForUser and
 * getFqFlowName, so an implementation that keeps these defaults stays consistent with those two.
 */
package com.quamevex.resourceconnector.domainlogic

import com.quamevex.resourcecdata.data.{AppRoleForUser, FqTaskName, TeamRoleForUser, TeamTaskPair}

/**
 * The prism domain's view of the user directory.
 */
trait UserConnectorDomainLogic {
  def userExists(userName: String): Boolean
  def isUserActive(userName: String): Boolean
}

trait AppConnectorDomainLogic {
  def getAppRoleListForUser(userName: String): List[AppRoleForUser]
}

trait FlowConnectorDomainLogic {
  def getFqFlowName(teamCode: String): Option[String]
  def getTeamCodes(fqFlowName: String): List[String]
  def getSubTeamCode(teamCode: String, flowTaskName: String): Option[String]
  def getUserAndMaxTaskSizeListByRoleName(teamCode: String, role: String): List[(String, Int)]
  def getTeamRoleListForUser(userName: String): List[TeamRoleForUser]
  def getNetNameListForTeam(teamCode: String): List[String]
  def getTeamTaskListForTaskAdmin(userName: String): List[TeamTaskPair]
  def getTaskListForWorker(userName: String): List[FqTaskName]
  def getTeamListForFlowAdmin(userName: String): List[String]
  def doesTaskBelongToTeam(teamCode: String, taskName: String): Boolean
  def getMaxTaskSizeByRoleName(userName: String, teamCode: String, role: String): Int

  /**
   * The user's roles in the team.
   */
  def getTeamRoles(teamCode: String, userName: String): List[String] =
    // Keeps the order of getTeamRoleListForUser and gives Nil when the user has no role in the
    // team. For example, roles (DE1, QA) and (KYC1, KV) asked for "KYC1" give List("KV").
    getTeamRoleListForUser(userName).filter(_.teamCode == teamCode).map(_.role)

  /**
   * A team exists when it runs a flow.
   */
  def teamCodeExists(teamCode: String): Boolean = getFqFlowName(teamCode).isDefined
}
