/*
 * Offers the same eight fields as the query as update builders over Update, so changes for
 * flow-summary rows use the same names as the filters.
 */
package com.quamevex.prismmongo.flowsummary

import com.iteration3.smile.mongo.query._
import java.util.{Map => JMap}
import java.util.{LinkedHashMap => JLinkedHashMap}

/**
 * Update map and options default to fresh empty instances, so each FlowSummaryUpdate() starts with
 * no changes.
 */
class FlowSummaryUpdate(update: JMap[String, AnyRef] = new JLinkedHashMap[String, AnyRef](), options: UpdateOptionsBuilder = new UpdateOptionsBuilder(), ps: String = "") extends Update[FlowSummaryCollectionTypes](update, options, ps) {

	lazy val _id = fieldId("_id")
	lazy val teamCode = fieldString("teamCode")
	lazy val netName = fieldString("netName")
	lazy val priority = fieldInt("priority")
	lazy val createdToday = fieldInt("createdToday")
	lazy val completedToday = fieldInt("completedToday")
	lazy val activeCount = fieldInt("activeCount")
	lazy val errorCount = fieldInt("errorCount")

}

object FlowSummaryUpdate {
	def apply(): FlowSummaryUpdate = {
		new FlowSummaryUpdate()
	}
}
