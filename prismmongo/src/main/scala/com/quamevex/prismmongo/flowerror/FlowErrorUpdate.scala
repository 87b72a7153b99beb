/*
 * Describes changes to flow-error documents. The update map, options builder and ps string go
 * straight to the Update base class, and a fresh LinkedHashMap is the default map for each
 * instance. Each lazy field is bound to the stored key of the same name and matches the query
 * field types in FlowErrorQuery.
 */
package com.quamevex.prismmongo.flowerror

import java.{util => ju}

import com.iteration3.smile.mongo.query._

import com.quamevex.valey.enums._

object FlowErrorUpdate{
	/**
	 * Starts an empty update with default UpdateOptionsBuilder options and an empty ps string.
	 */
	def apply():FlowErrorUpdate = {
		new FlowErrorUpdate
	}
}
class FlowErrorUpdate(update:ju.Map[String,Object] = new ju.LinkedHashMap[String,Object](), options:UpdateOptionsBuilder = new UpdateOptionsBuilder,ps:String = "")
		extends Update[FlowErrorCollectionTypes](update,options,ps){

	/**
	 * Fields are lazy, so only the keys an update actually touches get field objects built.
	 */
	lazy val _id:IdUpdateField[FlowErrorCollectionTypes] = super.fieldId("_id")
	lazy val sourceFlowId:IdUpdateField[FlowErrorCollectionTypes] = super.fieldId("sourceFlowId")
	lazy val flowId:IdUpdateField[FlowErrorCollectionTypes] = super.fieldId("flowId")
	lazy val state:EnumUpdateField[FlowErrorCollectionTypes,FlowState] = super.fieldEnum[FlowState]("state")
	lazy val summary:StringUpdateField[FlowErrorCollectionTypes] = super.fieldString("summary")
	lazy val details:StringUpdateField[FlowErrorCollectionTypes] = super.fieldString("details")
	lazy val documentData:DocumentUpdateField[FlowErrorCollectionTypes] = super.fieldDocument("documentData")
	lazy val constraintList:ListUpdateField[FlowErrorCollectionTypes,String] = super.listField[String]("constraintList")
	lazy val errorTime:DateTimeUpdateField[FlowErrorCollectionTypes] = super.fieldDateTime("errorTime")
	lazy val errorDate:CalendarDateUpdateField[FlowErrorCollectionTypes] = super.fieldCalendarDate("errorDate")
	lazy val isHistory:BooleanUpdateField[FlowErrorCollectionTypes] = super.fieldBoolean("isHistory")
}
