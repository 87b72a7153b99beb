/*
 * Collects field changes for task-error documents through typed per-field setters that match
 * TaskErrorQuery's fields, and passes the options builder through to the Update base class. By
 * default each instance starts from an empty LinkedHashMap, so entries put into it keep their
 * insertion order.
 */
package com.quamevex.prismmongo.taskerror

import com.iteration3.smile.mongo.query.EnumUpdateField
import com.iteration3.smile.mongo.query.Update
import com.iteration3.smile.mongo.query.UpdateOptionsBuilder
import com.quamevex.valey.enums.TaskState

class TaskErrorUpdate(update: java.util.Map[String,AnyRef] = new java.util.LinkedHashMap[String,AnyRef](),
                      options: UpdateOptionsBuilder = new UpdateOptionsBuilder(),
                      ps: String = "")
  extends Update[TaskErrorCollectionTypes](update, options, ps) {

  lazy val _id = fieldId("_id")
  
  lazy val sourceFlowId = fieldId("sourceFlowId")
  
  lazy val taskId = fieldId("taskId")
  
  lazy val flowId = fieldId("flowId")
  
  /**
   * The explicit type fixes the public type of state as an EnumUpdateField over TaskState.
   */
  lazy val state: EnumUpdateField[TaskErrorCollectionTypes, TaskState] = fieldEnum[TaskState]("state")
  
  lazy val summary = fieldString("summary")
  
  lazy val details = fieldString("details")
  
  lazy val outputData = fieldDocument("outputData")
  
  lazy val constraintList = listField[String]("constraintList")
  
  lazy val errorTime = fieldDateTime("errorTime")
  
  lazy val errorDate = fieldCalendarDate("errorDate")
  
  lazy val isHistory = fieldBoolean("isHistory")
  
}

object TaskErrorUpdate {
    def apply() = new TaskErrorUpdate()
}
