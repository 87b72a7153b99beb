/*
 * Declares a script whose input carries no fields and which hands all of its work to
 * ResetTaskSummaryScriptCode.execute.
 */
package com.galbeno.prismscript.script

import com.iteration3.smile._
import com.iteration3.smile.script._
import play.api.libs.json._

class ResetTaskSummaryScript extends Script {

  type Input = ResetTaskSummaryScript.Input

  def execute(input:Input) = {
    ResetTaskSummaryScriptCode.execute(input)
  }

}

object ResetTaskSummaryScript {

  case class Input() extends ScriptInput {
    def toJson = Json.toJson(this).asInstanceOf[JsObject]
  }

  object Input extends JsonReader[Input] {

    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me:Input) = Json.obj()
    }

    def fromJson(json:JsObject):JsResult[Input] = json.validate[Input](jsonReads)

    implicit object jsonReads extends Reads[Input] {
      /**
       * Any JSON value is accepted and yields an empty Input, the counterpart of the writer above
       * that emits an empty object.
       */
      override def reads(json:JsValue): JsResult[Input] = JsSuccess(new Input())
    }

  }

}
