package com.quamevex.prismmongo.tag

import java.util.{Map => JMap, LinkedHashMap}

import com.iteration3.smile.mongo.query._

/**
 * Defaults start each update with an empty insertion-ordered map, default options and empty ps, so
 * entries keep the order they were added.
 */
class TagUpdate(update: JMap[String, Object] = new LinkedHashMap[String, Object](), 
        options: UpdateOptionsBuilder = new UpdateOptionsBuilder, 
        ps: String = "") 
        extends Update[TagCollectionTypes](update, options, ps) {

  lazy val _id = this.fieldId("_id")
  lazy val sourceFlowId = this.fieldId("sourceFlowId")
  /**
  * ID of the flow which contains the tagged task.
  */
  lazy val flowId = this.fieldId("flowId")
  /**
  * ID of the task tagged.
  */
  lazy val taskId = this.fieldId("taskId")
  /**
  * Name of the tag.
  */
  lazy val key = this.fieldString("key")
  /**
  * Value of the tag.
  */
  lazy val value = this.fieldString("value")
  
}

object TagUpdate {
  /**
   * Each call returns a new, empty update.
   */
  def apply(): TagUpdate = new TagUpdate
  
}
