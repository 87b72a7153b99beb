/*
 * Runs the ResetFlowSummary, ResetTaskSummary and ResetUserSummary scripts through ScriptRunner
 * and checks the summary rows they rebuild from the flow and task collections. Each test inserts
 * rows under its own team codes, plus one summary row for a stale team that has no flows. It then
 * reads back only the rows of those codes, with _id cleared so rows compare by their keys and
 * counts. The stale row disappears, which shows a run replaces the summary rather than adding to
 * it.
 */
package com.galbeno.prismscript.script

import com.iteration3.Smile
import com.iteration3.smile.{CalendarDate, TimeService}
import com.iteration3.smile.script.ScriptRunner
import com.quamevex.prismmongo.flow.{FlowRow, FlowWriter}
import com.quamevex.prismmongo.flowsummary.{FlowSummaryQuery, FlowSummaryRow, FlowSummaryWriter}
import com.quamevex.prismmongo.task.{TaskRow, TaskWriter}
import com.quamevex.prismmongo.tasksummary.{TaskSummaryQuery, TaskSummaryRow, TaskSummaryWriter}
import com.quamevex.prismmongo.usertasksummary.{UserTaskSummaryQuery, UserTaskSummaryRow, UserTaskSummaryWriter}
import com.quamevex.valey.enums.{FlowState, TaskState}
import com.quamevex.valey.enums.TaskState._
import org.bson.types.ObjectId
import org.junit.Assert._
import org.junit.{BeforeClass, Test}

object ResetSummaryScriptTest {
  /**
   * Starts the test Mongo configured under section PrismMongo before any test runs.
   */
  @BeforeClass def startMongo(): Unit = standin.MongoStandIn.startForSection("PrismMongo", "prismscript-test")
}

/** Each test uses its own team codes; every script run rebuilds its summary from all teams. */
class ResetSummaryScriptTest {
  /**
   * Today in India time. Rows dated today or yesterday separate the counts for today from older
   * ones.
   */
  private val today = Smile.grab[TimeService].todayAtIndia()
  private val yesterday = today.minusDays(1)
  private val Kyc = "PulseProcess::KycCheck"

  /**
   * Fails the test unless the runner returns 0. The first argument names the metadata class that
   * the script is found through.
   */
  private def run(script: String): Unit = assertEquals(0, ScriptRunner.run(Array("com.galbeno.prismscript.PrismScriptMetaData", script)))

  /**
   * By default the flow was created yesterday, has not ended and has a null state, which counts as
   * still active.
   */
  private def flow(team: String, net: String, priority: Int, created: CalendarDate = yesterday, ended: Option[CalendarDate] = None,
                   state: FlowState = null): Unit =
    FlowWriter().insert(FlowRow(_id = new ObjectId, teamCode = team, netName = net, fqFlowName = Kyc, priority = priority,
      createdDate = created, endDate = ended, flowState = state))

  private def task(team: String, net: String, taskName: String, priority: Int, state: TaskState, user: Option[String] = None,
                   ended: Option[CalendarDate] = None, suspended: Option[Boolean] = None, fqFlowName: String = Kyc): Unit =
    TaskWriter().insert(TaskRow(_id = new ObjectId, teamCode = team, netName = net, fqFlowName = fqFlowName, taskName = taskName,
      priority = priority, taskState = state, allocatedTo = user, endDate = ended, suspended = suspended))

  /**
   * F1/Default/1 has three flows: one created today, one in EXCEPTION_Q and one completed today.
   * That gives createdToday 1, completedToday 1, errorCount 1 and activeCount 2 for the two not
   * completed. F1's priority 2 has only a flow that ended yesterday and still gets a row of zeros.
   * F-ENDED, whose only flow also ended yesterday, gets no row at all.
   */
  @Test def resetFlowSummaryCountsPerTeamNetAndPriority(): Unit = {
    FlowSummaryWriter().insert(FlowSummaryRow(teamCode = "F-STALE", netName = "Default", priority = 1))
    flow("F1", "Default", 1, created = today)
    flow("F1", "Default", 1, state = FlowState.EXCEPTION_Q)
    flow("F1", "Default", 1, ended = Some(today), state = FlowState.COMPLETED)
    flow("F1", "Default", 2, ended = Some(yesterday), state = FlowState.COMPLETED)
    flow("F1", "Express", 1)
    flow("F-ENDED", "Default", 1, ended = Some(yesterday), state = FlowState.COMPLETED)

    run("ResetFlowSummary")

    assertEquals(Set(
      FlowSummaryRow(teamCode = "F1", netName = "Default", priority = 1, createdToday = 1, completedToday = 1, activeCount = 2, errorCount = 1),
      FlowSummaryRow(teamCode = "F1", netName = "Default", priority = 2, createdToday = 0, completedToday = 0, activeCount = 0, errorCount = 0),
      FlowSummaryRow(teamCode = "F1", netName = "Express", priority = 1, createdToday = 0, completedToday = 0, activeCount = 1, errorCount = 0)),
      FlowSummaryQuery().teamCode.in("F1", "F-ENDED", "F-STALE").find.map(_.copy(_id = null)).toSet)
  }

  /**
   * In Default/Verify priority 1, TO_BE_PULLED is ready. The suspended ALLOCATED task counts both
   * as allocated and as suspended. STARTED and PARTIALLY_COMPLETED together make started 2. Only
   * today's completion counts. TO_BE_ALLOCATED at priority 2 also counts as ready.
   */
  @Test def resetTaskSummaryCountsPerTaskNameAndPriorityInEveryNetOfTheTeam(): Unit = {
    TaskSummaryWriter().insert(TaskSummaryRow(teamCode = "T-STALE", taskName = "Verify", priority = 1))
    flow("T1", "Default", 1)
    flow("T1", "Express", 1)
    List(TO_BE_PULLED, STARTED, PARTIALLY_COMPLETED, EXIT_Q, EXCEPTION_Q).foreach(task("T1", "Default", "Verify", 1, _))
    task("T1", "Default", "Verify", 1, ALLOCATED, suspended = Some(true))
    task("T1", "Default", "Verify", 1, COMPLETED, ended = Some(today))
    task("T1", "Default", "Verify", 1, COMPLETED, ended = Some(yesterday))
    task("T1", "Default", "Verify", 2, TO_BE_ALLOCATED)
    task("T1", "Express", "FastVerify", 1, ALLOCATED)

    run("ResetTaskSummary")

    // The counts are, in order: ready, allocated, started, exit queue, exception, suspended,
    // completed today.
    def row(net: String, taskName: String, priority: Int, counts: Int*) = TaskSummaryRow(teamCode = "T1", fqFlowName = Kyc, netName = net,
      taskName = taskName, priority = priority, readyCount = counts(0), allocatedCount = counts(1), startedCount = counts(2),
      exitQCount = counts(3), exceptionCount = counts(4), suspendedCount = counts(5), completedTodayCount = counts(6))
    assertEquals(Set(row("Default", "Verify", 1, 1, 1, 2, 1, 1, 1, 1), row("Default", "Verify", 2, 1, 0, 0, 0, 0, 0, 0),
      row("Express", "FastVerify", 1, 0, 1, 0, 0, 0, 0, 0)),
      TaskSummaryQuery().teamCode.in("T1", "T-STALE").find.map(_.copy(_id = null)).toSet)
  }

  /**
   * Priority is not part of the user key, so alice's two ALLOCATED tasks at priorities 1 and 2
   * give allocated 2. The suspended one adds suspended 1, and only today's completion counts. The
   * TO_BE_PULLED task has no user, so it gives no row.
   */
  @Test def resetUserSummaryCountsPerTaskNameAndUserInEveryNetOfTheTeam(): Unit = {
    UserTaskSummaryWriter().insert(UserTaskSummaryRow(teamCode = "U-STALE", taskName = "Verify", userName = "alice"))
    flow("U1", "Default", 1)
    flow("U1", "Express", 1)
    task("U1", "Default", "Verify", 1, ALLOCATED, Some("alice"))
    task("U1", "Default", "Verify", 2, ALLOCATED, Some("alice"), suspended = Some(true))
    task("U1", "Default", "Verify", 1, STARTED, Some("alice"))
    task("U1", "Default", "Verify", 1, COMPLETED, Some("alice"), ended = Some(today))
    task("U1", "Default", "Verify", 1, COMPLETED, Some("alice"), ended = Some(yesterday))
    task("U1", "Default", "Verify", 1, STARTED, Some("bob"))
    task("U1", "Default", "Verify", 1, TO_BE_PULLED)
    task("U1", "Express", "FastVerify", 1, ALLOCATED, Some("carol"))

    run("ResetUserSummary")

    // The counts are, in order: allocated, started, suspended, completed today.
    def row(net: String, taskName: String, user: String, counts: Int*) = UserTaskSummaryRow(teamCode = "U1", netName = net,
      taskName = taskName, userName = user, allocatedCount = counts(0), startedCount = counts(1), suspendedCount = counts(2),
      completedToday = counts(3))
    assertEquals(Set(row("Default", "Verify", "alice", 2, 1, 1, 1), row("Default", "Verify", "bob", 0, 1, 0, 0),
      row("Express", "FastVerify", "carol", 1, 0, 0, 0)),
      UserTaskSummaryQuery().teamCode.in("U1", "U-STALE").find.map(_.copy(_id = null)).toSet)
  }

  /**
   * N-NOTASK has a flow but no tasks, and N-NODEF's only task names a flow that is not defined.
   * Neither produces a task or user summary row, and both scripts still return 0.
   */
  @Test def taskAndUserSummariesSkipATeamWithNoTasksAndAFlowWithNoDefinition(): Unit = {
    flow("N-NOTASK", "Default", 1)
    flow("N-NODEF", "Default", 1)
    task("N-NODEF", "Default", "Verify", 1, ALLOCATED, Some("alice"), fqFlowName = "PulseProcess::Gone")

    run("ResetTaskSummary")
    run("ResetUserSummary")

    assertEquals(0, TaskSummaryQuery().teamCode.in("N-NOTASK", "N-NODEF").count)
    assertEquals(0, UserTaskSummaryQuery().teamCode.in("N-NOTASK", "N-NODEF").count)
  }
}
