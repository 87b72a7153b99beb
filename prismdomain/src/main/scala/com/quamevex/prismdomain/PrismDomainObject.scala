package com.quamevex.prismdomain

import com.iteration3.Smile
import com.iteration3.smile.SmileApi
import com.iteration3.smile.flow.Flow
import com.iteration3.smile.flow.Task

object PrismDomainObject extends PrismDomainTrait {

  /**
   * Teams without an entry fall back to the flow's realTaskList.
   */
  def getTaskListForNet(teamCode: String, flow: Flow): List[Task] = {

    getTeamNetMap.find { x => x._1 == teamCode }.map { x =>
      SmileApi.getRealTasks(flow.fqName, x._2)
    }.getOrElse(flow.realTaskList)

  }

  // Entries of "team.net.map" have the form "team -> net"
  def getTeamNetMap: Map[String, String] = {

    // An entry without "->" throws at x(1); a repeated team keeps its last net.
    Smile.conf.getStringList("team.net.map").toList.flatten
      .map { x => x.split("->") }
      .map { x => (x(0).trim(), x(1).trim()) }.toMap

  }

}
