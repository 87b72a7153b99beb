/*
 * Runs a script whose input has no fields: execute passes it straight to
 * ResetUserSummaryScriptCode, and the JSON codec writes an empty object.
 */
package com.galbeno.prismscript.script

import com.iteration3.smile.JsonReader
import com.iteration3.smile.script.{ScriptInput, Script}
import play.api.libs.json._

class ResetUserSummaryScript extends Script {
  type Input = ResetUserSummaryScript.Input

  def execute(input: Input): Unit = {
    ResetUserSummaryScriptCode.execute(input)
  }
}

object ResetUserSummaryScript {
  case class Input() extends ScriptInput {
    def toJson: JsObject = Json.toJson(this).asInstanceOf[JsObject]
  }

  object Input extends JsonReader[Input] {
    implicit val jsonWrites: Writes[Input] = new Writes[Input] {
      def writes(me: Input) = Json.obj(
      )
    }

    def fromJson(json: JsObject): JsResult[Input] = json.validate(jsonReads)

    implicit object jsonReads extends Reads[Input] {
      override def reads(json: JsValue): JsResult[Input] = {
        // The JSON is never inspected, so any value, even one with extra keys, validates to a new
        // Input.
        JsSuccess(new Input())
      }
    }
  }
}
