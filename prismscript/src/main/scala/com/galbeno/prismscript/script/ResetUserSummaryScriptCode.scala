/*
 * Rebuilds the per-user task summary from scratch: it clears the existing summary rows, then
 * recomputes one row per team, net, task name and allocated user. Active team/net pairs come from
 * flows with no end date. One task from each pair supplies the flow name, and the flow definition
 * supplies the task names. For each task name, every distinct allocated user gets counts of open
 * allocated, started and suspended tasks plus tasks completed today.
 */
package com.galbeno.prismscript.script

import com.iteration3.Smile
import com.iteration3.smile.{TimeService, appLogger}
import com.iteration3.smile.flow.Flow
import com.quamevex.prismmongo.flow.FlowQuery
import com.quamevex.prismmongo.task.{TaskQuery, TaskReader}
import com.quamevex.prismmongo.usertasksummary.{UserTaskSummaryRow, UserTaskSummaryWriter}
import com.quamevex.valey.enums.TaskState

object ResetUserSummaryScriptCode {

  /**
   * Called before any insert in execute, so the rebuilt rows are written after the old summary is
   * removed.
   */
  private def removeExistingSummary(): Unit = {
    UserTaskSummaryWriter()
      .remove()
  }

  def execute(input: ResetUserSummaryScript.Input): Unit = {
    appLogger.info("removing existing flow summary...")
    removeExistingSummary()
    // Pairs each team with its distinct nets, e.g. open flows (T1,N1), (T1,N1), (T1,N2) give
    // [(T1,N1), (T1,N2)].
    val activeTeamNetMap =
      FlowQuery()
        .endDate().notExists()
        .find()
        .groupBy(_.teamCode)
        .mapValues(_.map(_.netName).distinct).toList
        .flatMap({ case (teamCode, netList) => netList.map(netName => (teamCode, netName)) })
    // Logs distinct teams, not pairs: the example above reports 1 team.
    appLogger.info(s"creating new summary for #${activeTeamNetMap.map(_._1).distinct.size} team(s)")
    for {
      (teamCode, netName) <- activeTeamNetMap
      _ = appLogger.info(s"Creating User Summary for Team: $teamCode & Net: $netName")
    } {
      // Any one task of the pair is enough, because it is used only for its flow name; a pair with
      // no task is skipped.
      TaskQuery()
        .teamCode().is(teamCode)
        .netName().is(netName)
        .findOne()
        .foreach(oneRow => {
          Flow.findFlow(oneRow.fqFlowName).foreach(flowCtx => {
            val taskList = flowCtx.realTaskList
            val taskDefList = taskList.map(_.name)
            for {
              taskName <- taskDefList
              taskQry = TaskQuery()
                .teamCode().is(teamCode)
                .netName().is(netName)
                .taskName().is(taskName)
                .allocatedTo().exists()
              // Task names with no allocated task produce no rows.
              if taskQry.exists()
              userName <- taskQry.copy
                .allocatedTo().distinct(TaskReader().db)
            } {
              // Each count starts from a copy of taskQry and adds its own filters.
              val allocatedCount =
                taskQry.copy
                  .endDate().notExists()
                  .allocatedTo().is(userName)
                  .taskState().is(TaskState.ALLOCATED)
                  .count().toInt
              val startedCount = taskQry.copy
                .endDate().notExists()
                .allocatedTo().is(userName)
                .taskState().is(TaskState.STARTED)
                .count().toInt
              val suspendedCount = taskQry.copy
                .endDate().notExists()
                .allocatedTo().is(userName)
                .suspended().exists()
                .count().toInt
              // Unlike the other counts, this one does not require a missing end date, and it
              // matches the end date exactly against today's value in India time.
              val completedToday = taskQry.copy
                .allocatedTo().is(userName)
                .taskState().in(TaskState.COMPLETED, TaskState.FORCE_COMPLETED)
                .endDate().is(Smile.grab[TimeService].todayAtIndia())
                .count().toInt
              val row =
                UserTaskSummaryRow(
                  teamCode = teamCode,
                  netName = netName,
                  taskName = taskName,
                  userName = userName,
                  allocatedCount = allocatedCount,
                  startedCount = startedCount,
                  suspendedCount = suspendedCount,
                  completedToday = completedToday
                )
              UserTaskSummaryWriter()
                .insert(row)
            }
          })
        })
    }
  }
}
