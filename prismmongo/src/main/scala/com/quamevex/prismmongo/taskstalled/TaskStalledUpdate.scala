/*
 * Builds a MongoDB update for task-stalled documents on the generic Update base, with lazily
 * created fields for _id, names and stalledAt.
 */
package com.quamevex.prismmongo.taskstalled

import com.iteration3.smile.mongo.query.{Update, UpdateOptionsBuilder}

import java.util

/**
 * Defaults supply an empty LinkedHashMap, which keeps insertion order, and a fresh
 * UpdateOptionsBuilder for each instance.
 */
class TaskStalledUpdate(
                 update : util.Map[String, Object] = new util.LinkedHashMap[String, Object](),
                 options: UpdateOptionsBuilder = new UpdateOptionsBuilder(),
                 ps: String = ""
                 ) extends Update[TaskStalledCollectionTypes](update, options, ps) {

  lazy val _id = fieldId("_id")
  lazy val fqFlowName = fieldString("fqFlowName")
  lazy val taskName = fieldString("taskName")
  lazy val netName = fieldString("netName")
  lazy val stalledAt = fieldDateTime("stalledAt")
}

object TaskStalledUpdate {
  def apply() = new TaskStalledUpdate()
}
