/*
 * Declares the updatable fields of user-task-summary documents, mirroring UserTaskSummaryQuery, on
 * top of the library Update base.
 */
package com.quamevex.prismmongo.usertasksummary

import java.util.{LinkedHashMap, Map => JMap}

import com.iteration3.smile.mongo.query._

object UserTaskSummaryUpdate {
  def apply() = new UserTaskSummaryUpdate
}

/**
 * With the defaults, UserTaskSummaryUpdate() starts from an empty update map and a fresh
 * UpdateOptionsBuilder.
 */
class UserTaskSummaryUpdate(update: JMap[String, Object] = new LinkedHashMap[String, Object](),
                            options: UpdateOptionsBuilder = new UpdateOptionsBuilder(),
                            ps: String = "")
    extends Update[UserTaskSummaryCollectionTypes](update, options, ps) {

  /**
   * Field names must match the keys UserTaskSummaryQuery reads, or updates would change fields
   * that queries never see.
   */
  lazy val _id = fieldId("_id")
  lazy val teamCode = fieldString("teamCode")
  lazy val netName = fieldString("netName")
  lazy val taskName = fieldString("taskName")
  lazy val userName = fieldString("userName")
  lazy val allocatedCount = fieldInt("allocatedCount")
  lazy val startedCount = fieldInt("startedCount")
  lazy val suspendedCount = fieldInt("suspendedCount")
  lazy val completedToday = fieldInt("completedToday")
}
