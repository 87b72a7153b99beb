/*
 * Connects the connector interfaces to the user, app and flow API domain services, which are
 * fetched through Smile.grab when an instance is built. Most methods pass straight through, and
 * the (first, second) tuple results become AppRoleForUser or TeamRoleForUser values. The admin and
 * worker queries each take the user's team roles, look up each team's flow name, and then check
 * flow, task or manual roles from SmileApi. They keep only the entries whose role equals the
 * user's role in that team. A lookup that finds nothing gives an empty list, false or zero instead
 * of an error.
 */
package com.quamevex.prismdomain.domainlogic

import com.iteration3.Smile
import com.iteration3.smile.SmileApi
import com.iteration3.smile.flow.Flow
import com.quamevex.gompaapidomain.domainlogic.{AppApiDomainLogic, FlowApiDomainLogic, UserApiDomainLogic}
import com.quamevex.resourcecdata.data.{AppRoleForUser, FqTaskName, TeamRoleForUser, TeamTaskPair}
import com.quamevex.resourceconnector.domainlogic.{AppConnectorDomainLogic, FlowConnectorDomainLogic, UserConnectorDomainLogic}

/**
 * The implementation of the Domain Logic for ResourceConnector, thereby
 * implementing the Connection between the prism domain and the gompa domain
 */
class GompaResourceGatewayCode extends UserConnectorDomainLogic with AppConnectorDomainLogic with FlowConnectorDomainLogic {
  /**
   * These three services are fetched once per instance, and every method below uses them.
   */
  private val userApiDomain = Smile.grab[UserApiDomainLogic]
  private val appApiDomain = Smile.grab[AppApiDomainLogic]
  private val flowApiDomain = Smile.grab[FlowApiDomainLogic]

  /**
   * Check if user exists
   *
   * Note: We use the userName and not userId
   */
  override def userExists(userName: String): Boolean = userApiDomain.userExists(userName)

  /**
   * Check if user is active
   *
   * Note: We use the userName and not userId
   */
  override def isUserActive(userName: String): Boolean = userApiDomain.isUserActive(userName)

  /**
    * Returns the app roles of the user
    *
    * Note: We use the userName and not userId
    */
  override def getAppRoleListForUser(userName: String): List[AppRoleForUser] = {
    appApiDomain.getAppIdRoleListForUser(userName).map(
      appIdRole => AppRoleForUser(appIdRole._1, appIdRole._2)
    )
  }


  override def getFqFlowName(teamCode: String): Option[String] = {
    flowApiDomain.getFqFlowName(teamCode)
  }

  override def getTeamCodes(fqFlowName: String): List[String] = {
    flowApiDomain.getTeamCodeListForFlow(fqFlowName)
  }

  override def getSubTeamCode(teamCode: String, flowTaskName: String): Option[String] = {
    flowApiDomain.getSubTeamCode(teamCode, flowTaskName)
  }

  override def getUserAndMaxTaskSizeListByRoleName(teamCode: String, role: String): List[(String, Int)] = {
    flowApiDomain.getUserAndMaxTaskSizeListByRoleName(teamCode, role)
  }


  override def getTeamRoleListForUser(userName: String): List[TeamRoleForUser] = {
    flowApiDomain.getTeamRoleListForUser(userName).map(
      teamIdRole => TeamRoleForUser(teamIdRole._1, teamIdRole._2)
    )
  }

  override def getNetNameListForTeam(teamCode: String): List[String] = {
    flowApiDomain.getNetNameListForTeam(teamCode)
  }

  /**
   * Walks through each team role, that team's flow, each real task, and the supervisor roles for
   * that flow and task, then keeps a task if the user's role matches either supervisor role.
   * Example: user role R in team T with tasks a and b; if R is the flow supervisor role, both a
   * and b are yielded. If R is only the supervisor role of task a, only a is yielded. A task is
   * dropped if either supervisor lookup returns nothing.
   */
  override def getTeamTaskListForTaskAdmin(userName: String): List[TeamTaskPair] = {
    for {
      teamRoleForUser <- this.getTeamRoleListForUser(userName)
      // The Option is turned into a list, so a team with no flow name adds no entries.
      fqFlowName <- this.getFqFlowName(teamRoleForUser.teamCode).toList
      flow <- Flow.findFlow(fqFlowName).toList
      task <- flow.realTaskList
      flowSupervisorRole <- SmileApi.getFlowSupervisorRoleByFqFlowName(fqFlowName)
      taskSupervisorRole <- SmileApi.getTaskSupervisorRoleByFqTaskName(fqFlowName, task.name)
      if teamRoleForUser.role == flowSupervisorRole || teamRoleForUser.role == taskSupervisorRole
    } yield TeamTaskPair(teamRoleForUser.teamCode, task.fqName, task.name)
  }

  /**
   * The manual roles come as (role, task) pairs, and one FqTaskName is yielded for each pair whose
   * role equals the user's role in the team.
   */
  override def getTaskListForWorker(userName: String): List[FqTaskName] = {
    for {
      teamRoleForUser <- this.getTeamRoleListForUser(userName)
      fqFlowName <- this.getFqFlowName(teamRoleForUser.teamCode).toList
      manualRoleTask <- SmileApi.getAllManualRolesByFqFlowName(fqFlowName)
      manualRole = manualRoleTask._1
      task = manualRoleTask._2
      if teamRoleForUser.role == manualRole
    } yield FqTaskName(teamRoleForUser.teamCode, fqFlowName, task.fqName, task.name)
  }

  /**
   * Yields a team code once for each flow supervisor role in that team's flow that equals the
   * user's role there.
   */
  override def getTeamListForFlowAdmin(userName: String): List[String] = {
    for {
      teamRoleForUser <- this.getTeamRoleListForUser(userName)
      fqFlowName <- this.getFqFlowName(teamRoleForUser.teamCode)
      supervisorRole <- SmileApi.getFlowSupervisorRoleByFqFlowName(fqFlowName)
      if supervisorRole == teamRoleForUser.role
    } yield teamRoleForUser.teamCode
  }

  /**
   * Gives true only if the team has a flow name, the flow is found, and it contains the task; a
   * miss at any step gives false.
   */
  override def doesTaskBelongToTeam(teamCode: String, taskName: String): Boolean = {
    val ret = for {
      fqFlowName <- this.getFqFlowName(teamCode)
      flow <- Flow.findFlow(fqFlowName)
      if flow.findTask(taskName).isDefined
    } yield true
    ret.getOrElse(false)
  }

  override def getMaxTaskSizeByRoleName(userName: String, teamCode: String, role: String): Int = {
    // If no maximum is recorded, 0 is returned.
    flowApiDomain.getMaxTaskSizeByRoleName(userName, teamCode, role).getOrElse(0)
  }

}
