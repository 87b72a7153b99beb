/*
 * Builds typed updates for task documents. The class wraps a key-to-value map, an options builder
 * and a string, and passes all three to the library's Update, typed by TaskCollectionTypes. Each
 * lazy val ties one stored field name to a field helper of matching kind, built only on first
 * access. The kinds are identifier, string, enum, integer, embedded document, calendar date,
 * date-time and boolean.
 */
package com.quamevex.prismmongo.task

import com.quamevex.valey.enums.{TaskState, TaskType}
import com.iteration3.smile.mongo.query._

import java.util

/**
 * Default arguments are evaluated on each call, so every instance built without arguments gets its
 * own LinkedHashMap, which keeps keys in insertion order.
 */
class TaskUpdate(
        update: java.util.Map[String, Object] = new util.LinkedHashMap[String, Object](),
        options: UpdateOptionsBuilder = new UpdateOptionsBuilder(),
        ps: String = ""
    )
    extends
        Update[TaskCollectionTypes](
            update,
            options,
            ps
        ) {

    lazy val _id = fieldId("_id")

    lazy val taskName = fieldString("taskName")

    lazy val taskLabel = fieldString("taskLabel")

    /**
     * The type parameter limits this field to TaskType members, and taskState does the same with
     * TaskState.
     */
    lazy val taskType = fieldEnum[TaskType]("taskType")

    lazy val cid = fieldString("cid")

    lazy val displayId = fieldString("displayId")

    lazy val flowId = fieldId("flowId")

    lazy val priority = fieldInt("priority")

    lazy val sourceFlowId = fieldId("sourceFlowId")

    lazy val fqFlowName = fieldString("fqFlowName")

    lazy val netName = fieldString("netName")

    lazy val teamCode = fieldString("teamCode")

    lazy val taskInput = fieldDocument("taskInput")

    lazy val taskOutput = fieldDocument("taskOutput")

    lazy val taskState = fieldEnum[TaskState]("taskState")

    lazy val allocatedTo = fieldString("allocatedTo")

    lazy val flowCreatedDate = fieldCalendarDate("flowCreatedDate")

    lazy val createdDate = fieldCalendarDate("createdDate")

    lazy val createdTime = fieldDateTime("createdTime")

    lazy val readyTime = fieldDateTime("readyTime")

    lazy val allocatedTime = fieldDateTime("allocatedTime")

    lazy val startedTime = fieldDateTime("startedTime")

    lazy val completedTime = fieldDateTime("completedTime")

    lazy val cancelledTime = fieldDateTime("cancelledTime")

    lazy val endTime = fieldDateTime("endTime")

    lazy val endDate = fieldCalendarDate("endDate")

    lazy val lastUserActivityTime = fieldDateTime("lastUserActivityTime")

    lazy val lastUpdatedTime = fieldDateTime("lastUpdatedTime")

    lazy val parentTaskId = fieldId("parentTaskId")

    lazy val suspended = fieldBoolean("suspended")

    lazy val suspendedTime = fieldDateTime("suspendedTime")

    lazy val resumedTime = fieldDateTime("resumedTime")
}

object TaskUpdate {
    /**
     * Each call starts from an empty map and a new options builder.
     */
    def apply() = new TaskUpdate()
}
