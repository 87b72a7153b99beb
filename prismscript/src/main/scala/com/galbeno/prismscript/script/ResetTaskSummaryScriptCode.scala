/*
 * Rebuilds the task summary from scratch. It first deletes every existing summary row, then finds
 * each distinct team and net pair among flows that have a team code and no end date. For each pair
 * it uses one task to locate the flow and walks that flow's task names. For every priority found
 * among the matching tasks, it counts open tasks per state group plus tasks completed today, and
 * inserts one row per team, net, task name and priority.
 */
package com.galbeno.prismscript.script

import com.iteration3.Smile
import com.iteration3.smile.TimeService
import com.iteration3.smile.appLogger
import com.quamevex.prismmongo.flow.FlowQuery
import com.quamevex.prismmongo.task.{TaskQuery, TaskReader}
import com.quamevex.prismmongo.tasksummary.{TaskSummaryRow, TaskSummaryWriter}
import com.quamevex.valey.enums.TaskState

object ResetTaskSummaryScriptCode {

  import ResetTaskSummaryScript._
  import com.iteration3.smile.flow.Flow

  private def removeExistingSummary(): Unit = {
    TaskSummaryWriter().remove()
  }
  def execute(input: Input): Unit = {

    appLogger.info("removing existing summary...")
    // remove old summary
    removeExistingSummary()

    // one (teamCode, netName) pair per distinct net of every team that has flows without an end date
    val activeTeamNetMap = (FlowQuery()
      .teamCode.exists
      .endDate.notExists
      .lazyFind
      .toList
      .groupBy(_.teamCode)
      .mapValues { flows =>
        flows.map(_.netName).distinct
      }.toList flatMap { case (teamCode, netList) =>
        netList.map { netName =>
          teamCode -> netName
        }
      })

    // Logs the number of distinct teams, not pairs; for example, (A,n1), (A,n2) and (B,n1) log 2.
    appLogger.info(s"creating new summary for #${activeTeamNetMap.map(_._1).distinct.size} team(s)")

    for {
      (teamCode, netName) <- activeTeamNetMap
      _ = appLogger.info(s"Creating Task Summary for Team: $teamCode & Net: $netName")

      // The Option from findOne is used as a generator, so a pair with no tasks yields no rows.
      oneRow <- TaskQuery()
        .teamCode.is(teamCode)
        .netName.is(netName)
        .findOne
      // The flow name of this single task decides whose task list is used for the whole pair.
      flowCtx <- Flow.findFlow(oneRow.fqFlowName)

      taskName <- flowCtx.taskList.map(_.name)
      taskQry = TaskQuery()
        .teamCode.is(teamCode)
        .netName.is(netName)
        .taskName.is(taskName)
      // Skips task names from the flow that have no stored tasks for this team and net.
      if taskQry.exists

      priority <- taskQry.copy.priority.distinct(TaskReader().db)
    } {
      val q = taskQry.priority.is(priority)
      val oneRow = q.findOne.get

      // Suspended is counted by the field's existence alone, so the same task can also appear in a
      // state count.
      val suspendedCount = q.copy
        .endDate.notExists
        .suspended.exists
        .count
        .toInt

      val readyCount = q.copy
        .endDate.notExists
        .taskState.in(List(TaskState.TO_BE_ALLOCATED, TaskState.TO_BE_PULLED, TaskState.RESOURCE_UNAVAILABLE): _*)
        .count
        .toInt

      val allocatedCount = q.copy
        .endDate.notExists
        .taskState.is(TaskState.ALLOCATED)
        .count
        .toInt

      val startedCount = q.copy
        .endDate.notExists
        .taskState.in(List(TaskState.STARTED, TaskState.PARTIALLY_COMPLETED): _*)
        .count
        .toInt

      val exitQCount = q.copy
        .endDate.notExists
        .taskState.is(TaskState.EXIT_Q)
        .count
        .toInt

      val exceptionCount = q.copy
        .endDate.notExists
        .taskState.is(TaskState.EXCEPTION_Q)
        .count
        .toInt

      // Has no end-date-absent filter and matches end dates equal to the value of todayAtIndia.
      val completedTodayCount = q.copy
        .taskState.in(TaskState.COMPLETED, TaskState.FORCE_COMPLETED)
        .endDate.is(Smile.grab[TimeService].todayAtIndia)
        .count
        .toInt

      val row = TaskSummaryRow(teamCode = oneRow.teamCode
        , netName = oneRow.netName
        , fqFlowName = oneRow.fqFlowName
        , taskName = taskName
        , priority = priority
        , readyCount = readyCount
        , allocatedCount = allocatedCount
        , startedCount = startedCount
        , exitQCount = exitQCount
        , exceptionCount = exceptionCount
        , suspendedCount = suspendedCount
        , completedTodayCount = completedTodayCount)

      TaskSummaryWriter()
        .insert(row)

    }

  }

}
