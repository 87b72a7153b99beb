package com.quamevex.prismmongo.flow

import com.iteration3.smile.mongo.query.{EnumUpdateField, Update, UpdateOptionsBuilder}
import com.quamevex.valey.enums.FlowState

// set: {<field1>: <value1>, ...}
// inc: { <field1>: <amount1>, <field2>: <amount2>, ... }
// min: { field: value }. Equivalent to: if (value < currentValue) { db.collection.update( { _id: 1 }, { $set: { field: value } } )
// max: { field: value }. Equivalent to: if (value > currentValue) { db.collection.update( { _id: 1 }, { $set: { field: value } } )
// push: { <field1>: <value1>, ... } |  Can also use $each to append multiple values to the array field:  { $push: { <field>: { $each: [ <value1>, <value2> ... ] } } }
// addToSet: { field: value } | or with $each:  { field1: {$each: [valueN, ...] }, field2: {$each: [ ... ] }, ... } }

class FlowUpdate(update: java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object](),
                 options: UpdateOptionsBuilder = new UpdateOptionsBuilder(),
                 ps: String = "")
  extends Update[FlowCollectionTypes](update, options, ps)  {

  /**
   * Each string is the stored document key, so renaming a val leaves the key unchanged. Being
   * lazy, a field is built only when first used.
   */
  lazy val _id = fieldId("_id")
  lazy val displayId = fieldString("displayId")
  lazy val cid = fieldString("cid")
  lazy val fqFlowName = fieldString("fqFlowName")
  lazy val netName = fieldString("netName")
  lazy val netLabel = fieldString("netLabel")
  lazy val teamCode = fieldString("teamCode")
  lazy val source = fieldString("source")
  /**
   * The declared type fixes this field's enum to FlowState.
   */
  lazy val flowState: EnumUpdateField[FlowCollectionTypes, FlowState] = fieldEnum("flowState")
  lazy val documentData = fieldDocument("documentData")
  lazy val createdTime = fieldDateTime("createdTime")
  lazy val createdDate = fieldCalendarDate("createdDate")
  lazy val sourceFlowId = fieldId("sourceFlowId")
  lazy val parentTaskId = fieldId("parentTaskId")
  lazy val priority = fieldInt("priority")

  lazy val lastUpdatedTime = fieldDateTime("lastUpdatedTime")
  lazy val lastTaskActivityTime = fieldDateTime("lastTaskActivityTime")
  lazy val completedTime = fieldDateTime("completedTime")
  lazy val cancelledTime = fieldDateTime("cancelledTime")
  lazy val endTime = fieldDateTime("endTime")
  lazy val endDate = fieldCalendarDate("endDate")
}

object FlowUpdate {

  /**
   * Scala evaluates default arguments on every call, so each instance gets its own empty
   * LinkedHashMap and options builder. Updates built on one never leak into another.
   */
  def apply(): FlowUpdate = new FlowUpdate()
}
