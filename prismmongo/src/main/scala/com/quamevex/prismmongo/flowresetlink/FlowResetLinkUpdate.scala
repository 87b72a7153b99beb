/*
 * Builds a Mongo update for the flow reset link collection by passing the ordered update map, the
 * options builder and the ps string to the generic Update, and exposes four field handles.
 */
package com.quamevex.prismmongo.flowresetlink

import com.iteration3.smile.mongo.query.Update
import com.iteration3.smile.mongo.query.UpdateOptionsBuilder

class FlowResetLinkUpdate(

  // Mongo Update
  update: java.util.Map[String, Object] = new java.util.LinkedHashMap[String, Object](),
  options: UpdateOptionsBuilder = new UpdateOptionsBuilder(),

  ps: String = ""
)
    extends Update[FlowResetLinkCollectionTypes](update, options, ps) {

  /**
   * Each handle is lazy, so fieldId runs only when that field is first used.
   */
  lazy val _id = fieldId("_id")

  lazy val sourceFlowId = fieldId("sourceFlowId")

  lazy val newFlowId = fieldId("newFlowId")

  lazy val oldFlowId = fieldId("oldFlowId")
}

object FlowResetLinkUpdate {

  def apply() = new FlowResetLinkUpdate()
}
