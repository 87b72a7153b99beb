/*
 * Describes changes to flow-stalled documents using the same four typed fields as the query. The
 * update map, options and ps go unchanged to Update.
 */
package com.quamevex.prismmongo.flowstalled

import com.iteration3.smile.mongo.query._

class FlowStalledUpdate(update: java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object](), options: UpdateOptionsBuilder = new UpdateOptionsBuilder(), ps: String = "") extends Update[FlowStalledCollectionTypes](update, options, ps) {
	lazy val _id = fieldId("_id")
	lazy val fqFlowName = fieldString("fqFlowName")
	lazy val stallAll = fieldBoolean("stallAll")
	lazy val netNameList = listField[String]("netNameList")
}

object FlowStalledUpdate {
	def apply() = new FlowStalledUpdate()
}
