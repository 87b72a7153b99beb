/*
 * Builds a typed update over task summary documents by passing an ordered map, an options builder
 * and a string to the library Update class, and exposes one typed accessor per document field.
 */
package com.quamevex.prismmongo.tasksummary

import com.iteration3.smile.mongo.query.Update
import com.iteration3.smile.mongo.query.UpdateOptionsBuilder

/**
 * Each default creates a new empty LinkedHashMap, so instances built without arguments share no
 * map, and keys keep insertion order.
 */
class TaskSummaryUpdate(
        update: java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object](),
        options: UpdateOptionsBuilder = new UpdateOptionsBuilder,
        ps: String = "") 
        extends Update[TaskSummaryCollectionTypes](update, options, ps) {

    /**
     * Lazy, so each accessor is created from the superclass only on first use and then reused.
     */
    lazy val _id            = super.fieldId("_id")
    lazy val teamCode       = super.fieldString("teamCode")
    lazy val fqFlowName     = super.fieldString("fqFlowName")
    lazy val taskName       = super.fieldString("taskName")
    lazy val netName        = super.fieldString("netName")

    /**
     * The priority and count fields are declared through fieldInt, unlike the string and id fields
     * above.
     */
    lazy val priority       = super.fieldInt("priority")   
    lazy val readyCount     = super.fieldInt("readyCount") 
    lazy val allocatedCount = super.fieldInt("allocatedCount")  
    lazy val startedCount   = super.fieldInt("startedCount")
    lazy val exitQCount     = super.fieldInt("exitQCount")
    lazy val exceptionCount = super.fieldInt("exceptionCount")
    lazy val suspendedCount = super.fieldInt("suspendedCount")
    lazy val completedTodayCount = super.fieldInt("completedTodayCount")

}

object TaskSummaryUpdate {

    /**
     * Gives an instance with every constructor default.
     */
    def apply() = new TaskSummaryUpdate

}
