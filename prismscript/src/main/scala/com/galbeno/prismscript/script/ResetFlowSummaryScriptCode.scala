/*
 * Rebuilds the flow summary: it deletes every stored summary row, then for each team and net
 * having a flow with no end date, writes one row per priority counting flows created today, ended
 * today, still open, and in the exception or exit queue.
 */
package com.galbeno.prismscript.script

import com.iteration3.Smile
import com.iteration3.smile
import com.iteration3.smile.appLogger
import com.quamevex.prismmongo.flow._
import com.quamevex.prismmongo.flowsummary
import com.quamevex.valey.enums.FlowState
object ResetFlowSummaryScriptCode {

  import ResetFlowSummaryScript.Input

  private def removeExistingSummary(): Unit = {
    flowsummary.FlowSummaryWriter().remove()
  }

  def execute(input:Input) = {

    appLogger().info("removing existing flow summary...")
    // Deletion runs before any insert so the new rows replace the old ones instead of adding to
    // them.
    removeExistingSummary()

    // one (teamCode, netName) pair per distinct net of every team that has active flows
    val activeTeamNetMap = FlowQuery()
      .endDate.notExists()
      .find()
      .groupBy(_.teamCode)
      .mapValues(_.map(_.netName).distinct)
      .toList
      .flatMap { case (teamCode, netList) => netList.map(netName => teamCode -> netName) }

    // Counts distinct teams, not team and net pairs.
    appLogger().info(s"creating new summary for #${activeTeamNetMap.map(_._1).distinct.size} team(s)")

    for {
      (teamCode, netName) <- activeTeamNetMap
      _ = appLogger().info(s"Creating Flow Summary for Team: $teamCode & Net: $netName")
    } {

      // Priorities come from all flows of the pair, ended ones included, so a priority with only
      // finished flows still gets a row with an active count of zero.
      FlowQuery()
        .teamCode.is(teamCode)
        .netName.is(netName)
        .priority.distinct(FlowReader().db).foreach { priority =>

        val q = FlowQuery()
          .teamCode.is(teamCode)
          .netName.is(netName)
          .priority.is(priority)

        val createdTodayCount = q.copy.createdDate.is(Smile.grab[smile.TimeService].todayAtIndia()).count().toInt

        val completedTodayCount = q.copy.endDate.is(Smile.grab[smile.TimeService].todayAtIndia()).count().toInt

        val activeCount = q.copy.endDate.notExists().count().toInt

        val exceptionCount = q.copy
          .flowState.in(
            FlowState.EXCEPTION_Q,
            FlowState.EXIT_Q
          ).count().toInt

        val row = flowsummary.FlowSummaryRow(
          teamCode            = teamCode,
          netName             = netName,
          priority            = priority,
          createdToday   = createdTodayCount,
          completedToday = completedTodayCount,
          activeCount         = activeCount,
          errorCount      = exceptionCount
        )

        flowsummary.FlowSummaryWriter().insert(row)
      }

    }

  }

}
