/*
 * Answers every user, app and flow connector query from fixed in-memory tables. There is one team
 * (mockTeamCode) running one flow (fqFlowName), four users whose roles are in userRoleMap with the
 * reverse lookup in roleUserMap, one app role for everyone, and taskList as the team's tasks. Most
 * answers ignore their team or user argument. Lookups keyed on a user or role use Map.apply, so
 * unknown keys throw NoSuchElementException.
 */
package com.quamevex.prismdomain.domainlogic

import com.quamevex.resourcecdata.data.AppRoleForUser
import com.quamevex.resourcecdata.data.FqTaskName
import com.quamevex.resourcecdata.data.TeamRoleForUser
import com.quamevex.resourcecdata.data.TeamTaskPair
import com.quamevex.resourceconnector.domainlogic._

class SimpleGompaResourceGatewayCode extends UserConnectorDomainLogic with AppConnectorDomainLogic with FlowConnectorDomainLogic {

  /**
   * This is every team code the class returns. teamCodeExists overrides the trait's getFqFlowName
   * check, which would be true for any code here, so only this code exists.
   */
  val mockTeamCode = "Probe42"
  val fqFlowName = "PulseProcess::DataEntryRequest"

  /**
   * Ignores teamCode; throws NoSuchElementException for any user not in userRoleMap.
   */
  override def getTeamRoles(teamCode: String, userName: String): List[String] = userRoleMap(userName)

  /**
   * The flow name is ignored: any flow gives the single team.
   */
  override def getTeamCodes(fqFlowName: String): List[String] = List(mockTeamCode)
  override def getNetNameListForTeam(teamCode: String): List[String] = List("Default")
  /**
   * Throws for an unknown role; every user gets capacity 10, matching getMaxTaskSizeByRoleName.
   */
  override def getUserAndMaxTaskSizeListByRoleName(teamCode: String, roleName: String): List[(String, Int)] = roleUserMap(roleName).map (_ -> 10)
  override def getSubTeamCode(teamCode: String, fqSubFlowName: String): Option[String] = ???
  /**
   * Every team code, known or not, maps to the single flow.
   */
  override def getFqFlowName(teamCode: String): Option[String] = Some(fqFlowName)

  override def userExists(userName: String): Boolean = userRoleMap.keySet.contains(userName)
  override def isUserActive(userName: String): Boolean = true
  override def teamCodeExists(teamCode: String): Boolean = teamCode == mockTeamCode
  override def doesTaskBelongToTeam(teamCode: String, taskName: String): Boolean = true
  /**
   * Only alice administers a flow. Every other name, known or not, gets Nil rather than an
   * exception.
   */
  override def getTeamListForFlowAdmin(userName: String): List[String] = {
    userName match {
      case "alice" => List(mockTeamCode)
      case _ => Nil
    }
  }
  override def getTeamTaskListForTaskAdmin(userName: String): List[TeamTaskPair] = {
    userName match {
      // alice administers every task; the task name fills both pair fields.
      case "alice" => for {
        task <- taskList
      } yield TeamTaskPair(mockTeamCode, task, task)
      case _ => Nil
    }

  }
  /**
   * Throws for unknown users; all roles are reported under mockTeamCode.
   */
  override def getTeamRoleListForUser(userName: String): List[TeamRoleForUser] = {
    for (role <- userRoleMap(userName))
      yield  TeamRoleForUser(mockTeamCode, role)
  }
  override def getAppRoleListForUser(userName: String): List[AppRoleForUser] = appRoleList
  /**
   * Every user, even an unknown one, gets all eight tasks. The qualified name joins the flow name
   * and the task with "::", e.g. "mc" gives "PulseProcess::DataEntryRequest::mc".
   */
  override def getTaskListForWorker(userName: String): List[FqTaskName] = {
    for (task <- taskList)
      yield  FqTaskName(mockTeamCode, fqFlowName, fqFlowName + "::" + task, task)
  }
  /**
   * The role is not checked, so even a role the user lacks gives 10.
   */
  override def getMaxTaskSizeByRoleName(userName: String, teamCode: String, role: String): Int = 10

  val appRoleList = List(
    AppRoleForUser("MonitorApp", "User")
  )

  /**
   * Role order is kept and returned unchanged by getTeamRoleListForUser and getTeamRoles; for
   * example, bob gives List("CC", "CH").
   */
  val userRoleMap = Map[String, List[String]] (
    "alice" -> List("DESupervisor", "LG", "QA"),
    "bob"   -> List("CC", "CH"),
    "carol" -> List("GC", "AC"),
    "dave"  -> List("CO", "DF")
  )

  /**
   * Must stay the exact inverse of userRoleMap, or role lookups and user lookups disagree.
   */
  val roleUserMap = Map[String, List[String]] (
    "DESupervisor" -> List("alice"),
    "LG"           -> List("alice"),
    "QA"           -> List("alice"),
    "CC"           -> List("bob"),
    "CH"           -> List("bob"),
    "GC"           -> List("carol"),
    "AC"           -> List("carol"),
    "CO"           -> List("dave"),
    "DF"           -> List("dave")
  )

  /**
   * These are plain task names. getTaskListForWorker qualifies them with the flow name, while
   * getTeamTaskListForTaskAdmin puts the plain name in both fields.
   */
  val taskList = List("mc", "GroupCompanies", "Compliance", "Legal", "Charges", "AboutTheCompany", "DetailFinancial", "QA")
}
