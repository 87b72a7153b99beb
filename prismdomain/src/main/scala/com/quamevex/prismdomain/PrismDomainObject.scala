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

    getTeamNetMap.find { teamNet => teamNet._1 == teamCode }.map { teamNet =>
      SmileApi.getRealTasks(flow.fqName, teamNet._2)
    }.getOrElse(flow.realTaskList)

  }

  // Entries of "team.net.map" have the form "team -> net"
  def getTeamNetMap: Map[String, String] = {

    // An entry without "->" throws at parts(1); a repeated team keeps its last net.
    Smile.conf.getStringList("team.net.map").toList.flatten
      .map { entry => entry.split("->") }
      .map { parts => (parts(0).trim(), parts(1).trim()) }.toMap

  }

}
