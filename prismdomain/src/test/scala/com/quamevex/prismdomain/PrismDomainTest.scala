/*
 * Exercises the domain layer through Guice against the application's configured flows, user
 * directory and team.net.map. The expected values come from that configuration: team DE1 runs
 * DataEntryRequest, and team KYC1 runs KycCheck with net Express. PrismDomainBinder and
 * DevPrismDomainBinder both resolve the connectors to GompaResourceGatewayCode.
 * TestPrismDomainBinder resolves them to SimpleGompaResourceGatewayCode and its fixed tables.
 */
package com.quamevex.prismdomain

import com.google.inject.Guice
import com.iteration3.smile.flow.Flow
import com.quamevex.prismdomain.domainlogic.{GenericDomainLogic, GompaResourceGatewayCode, SimpleGompaResourceGatewayCode}
import com.quamevex.resourcecdata.data.{AppRoleForUser, FqTaskName, TeamRoleForUser, TeamTaskPair}
import com.quamevex.resourceconnector.domainlogic.{AppConnectorDomainLogic, FlowConnectorDomainLogic, UserConnectorDomainLogic}
import org.junit.Assert._
import org.junit.Test

/** Against the flows, directory and team.net.map of the application's config. */
class PrismDomainTest {
  private val injector = Guice.createInjector(new PrismDomainBinder)
  /**
   * Resolved on first use inside a test rather than when the instance is created.
   */
  private lazy val flowConnector = injector.getInstance(classOf[FlowConnectorDomainLogic])
  private val DataEntry = "PulseProcess::DataEntryRequest"
  private val Kyc = "PulseProcess::KycCheck"

  @Test def getTeamNetMapReadsTheConfiguredPairs(): Unit =
    assertEquals(Map("KYC1" -> "Express"), PrismDomainObject.getTeamNetMap)

  /**
   * KYC1's configured net Express narrows KycCheck to FastVerify. DE1 has no entry in
   * team.net.map, so it gets Entry and Review from its flow.
   */
  @Test def getTaskListForNetTakesTheTeamsNetElseEveryRealTask(): Unit = {
    assertEquals(List("FastVerify"), PrismDomainObject.getTaskListForNet("KYC1", Flow.findFlow(Kyc).get).map(_.name))
    assertEquals(List("Entry", "Review"), PrismDomainObject.getTaskListForNet("DE1", Flow.findFlow(DataEntry).get).map(_.name))
  }

  @Test def genericDomainLogicChecksFlowsAndTheirTasks(): Unit = {
    val logic = injector.getInstance(classOf[GenericDomainLogic])
    // A list is valid only if every flow name in it exists, and a task list belongs to a flow only
    // if every task does.
    assertTrue(logic.isValidFqFlowNameList(List(DataEntry, Kyc)))
    assertFalse(logic.isValidFqFlowNameList(List(DataEntry, "PulseProcess::Gone")))
    assertTrue(logic.doesTaskListBelongToFlow(Kyc, List("Verify", "FastVerify")))
    assertFalse(logic.doesTaskListBelongToFlow(Kyc, List("Verify", "Entry")))
  }

  @Test def plainLookUpsAnswerFromTheDirectory(): Unit = {
    val user = injector.getInstance(classOf[UserConnectorDomainLogic])
    assertTrue(user.isInstanceOf[GompaResourceGatewayCode])
    assertTrue(Guice.createInjector(new DevPrismDomainBinder).getInstance(classOf[FlowConnectorDomainLogic]).isInstanceOf[GompaResourceGatewayCode])
    // dave is in the directory but inactive. zed is unknown, which gives false instead of an
    // exception.
    assertEquals(List(true, false, false), List(user.userExists("dave"), user.isUserActive("dave"), user.userExists("zed")))
    assertEquals(List(AppRoleForUser("WorkerApp", "Worker"), AppRoleForUser("MonitorApp", "User")),
      injector.getInstance(classOf[AppConnectorDomainLogic]).getAppRoleListForUser("bob"))
    val c = flowConnector
    assertEquals(Some(Kyc), c.getFqFlowName("KYC1"))
    assertEquals(List("DE1"), c.getTeamCodes(DataEntry))
    // KYC1's Verify task maps to DE1, the team of the other flow.
    assertEquals(Some("DE1"), c.getSubTeamCode("KYC1", "Verify"))
    // The task capacity comes from the directory for each user: bob holds QA in DE1 with 3.
    assertEquals(List("bob" -> 3), c.getUserAndMaxTaskSizeListByRoleName("DE1", "QA"))
    assertEquals(List(TeamRoleForUser("DE1", "QA"), TeamRoleForUser("DE1", "DESupervisor")), c.getTeamRoleListForUser("bob"))
    // KYC1 lists Default first and then its configured Express net.
    assertEquals(List("Default", "Express"), c.getNetNameListForTeam("KYC1"))
    assertEquals(List("KV"), c.getTeamRoles("KYC1", "alice"))
    assertEquals(List(true, false), List(c.teamCodeExists("KYC1"), c.teamCodeExists("NOPE")))
  }

  /**
   * alice's tasks span both teams, each task qualified by its flow name joined with "::".
   */
  @Test def getTaskListForWorkerListsTheTasksOfTheUsersManualRoles(): Unit =
    assertEquals(List(FqTaskName("DE1", DataEntry, DataEntry + "::Entry", "Entry"), FqTaskName("KYC1", Kyc, Kyc + "::Verify", "Verify"),
      FqTaskName("KYC1", Kyc, Kyc + "::FastVerify", "FastVerify")), flowConnector.getTaskListForWorker("alice"))

  /**
   * Each pair holds the team, the qualified task name and the plain name, for every
   * DataEntryRequest task bob administers in DE1.
   */
  @Test def getTeamTaskListForTaskAdminNeedsBothSupervisorRoles(): Unit = {
    assertEquals(List(TeamTaskPair("DE1", DataEntry + "::Entry", "Entry"), TeamTaskPair("DE1", DataEntry + "::Review", "Review")),
      flowConnector.getTeamTaskListForTaskAdmin("bob"))
    // KycCheck's tasks have no supervisor role of their own, so none is listed, even for the flow's supervisor.
    assertEquals(Nil, flowConnector.getTeamTaskListForTaskAdmin("dave"))
    assertEquals(Nil, flowConnector.getTeamTaskListForTaskAdmin("alice"))
  }

  @Test def getTeamListForFlowAdminListsTheTeamsOfTheFlowSupervisor(): Unit =
    // Each user gets the teams whose flow they supervise. bob and dave each get one team, and
    // alice gets none.
    assertEquals(List(List("DE1"), List("KYC1"), Nil), List("bob", "dave", "alice").map(flowConnector.getTeamListForFlowAdmin))

  @Test def doesTaskBelongToTeamLooksInTheTeamsFlow(): Unit =
    // A task belongs only if the team's own flow has it. An unknown team gives false, not an
    // exception.
    assertEquals(List(true, false, false),
      List("DE1" -> "Review", "DE1" -> "Verify", "NOPE" -> "Entry").map((flowConnector.doesTaskBelongToTeam _).tupled))

  /**
   * alice holds KV in KYC1 with capacity 2. A role she does not hold gives 0 instead of failing.
   */
  @Test def getMaxTaskSizeByRoleNameIsZeroWithoutTheRole(): Unit =
    assertEquals(List(2, 0), List(flowConnector.getMaxTaskSizeByRoleName("alice", "KYC1", "KV"), flowConnector.getMaxTaskSizeByRoleName("alice", "KYC1", "DE")))

  /**
   * Repeats the connector queries against SimpleGompaResourceGatewayCode's tables. bob's roles
   * come back for DE1 even though DE1 is not its team. The unknown user zed still gets the app
   * role list. The value 8 for alice is the length of taskList.
   */
  @Test def testBinderBindsTheSimpleConnectorWithItsFixedTeam(): Unit = {
    val test = Guice.createInjector(new TestPrismDomainBinder)
    val c = test.getInstance(classOf[FlowConnectorDomainLogic])
    assertTrue(c.isInstanceOf[SimpleGompaResourceGatewayCode])
    assertTrue(test.getInstance(classOf[UserConnectorDomainLogic]).userExists("carol"))
    assertEquals(List(AppRoleForUser("MonitorApp", "User")), test.getInstance(classOf[AppConnectorDomainLogic]).getAppRoleListForUser("zed"))
    assertEquals(List("CC", "CH"), c.getTeamRoles("DE1", "bob"))
    assertEquals(List(TeamRoleForUser("Probe42", "CO"), TeamRoleForUser("Probe42", "DF")), c.getTeamRoleListForUser("dave"))
    assertEquals(List("bob" -> 10), c.getUserAndMaxTaskSizeListByRoleName("DE1", "CC"))
    // Only Probe42 exists here, so DE1, which is real in the configuration, gives false.
    assertEquals(List(true, false), List(c.teamCodeExists("Probe42"), c.teamCodeExists("DE1")))
    assertEquals(List(List("Probe42"), Nil), List("alice", "bob").map(c.getTeamListForFlowAdmin))
    assertEquals(List(8, 0), List("alice", "bob").map(c.getTeamTaskListForTaskAdmin(_).size))
    assertEquals(FqTaskName("Probe42", DataEntry, DataEntry + "::mc", "mc"), c.getTaskListForWorker("bob").head)
  }
}
