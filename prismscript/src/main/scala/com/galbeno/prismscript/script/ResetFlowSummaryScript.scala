/*
 * Script with no input fields that passes execution to ResetFlowSummaryScriptCode; its Input
 * writes out as an empty JSON object and reads from any JSON.
 */
package com.galbeno.prismscript.script

import com.iteration3.smile.script._
import com.iteration3.smile.JsonReader
import play.api.libs.json.{Json, JsValue, Writes, Reads, JsResult, JsSuccess, JsObject}

class ResetFlowSummaryScript extends Script {
  type Input = ResetFlowSummaryScript.Input

  def execute(input: Input) = {
    
    
    ResetFlowSummaryScriptCode.execute(input)
  }
}

object ResetFlowSummaryScript {
  case class Input(
      
  ) extends ScriptInput {
    /**
     * The cast holds because jsonWrites builds its result with Json.obj, which returns a JsObject.
     */
    def toJson = Json.toJson(this).asInstanceOf[JsObject]
  }
  
  object Input extends JsonReader[Input] {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = Json.obj(
        
      )
    }
    
    def fromJson(json : JsObject) : JsResult[Input] = json.validate[Input](jsonReads)
    
    implicit object jsonReads extends Reads[Input] {
      /**
       * Ignores the JSON entirely, so reading never fails.
       */
      override def reads(json: JsValue): JsResult[Input] = JsSuccess( Input() )
    }
  }
}
