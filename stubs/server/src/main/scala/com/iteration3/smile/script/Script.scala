// Stand-in for the application framework's script types.
package com.iteration3.smile.script

import play.api.libs.json.JsObject

trait ScriptInput {
  def toJson: JsObject
}

trait Script {
  type Input <: ScriptInput
  def execute(input: Input): Unit
}

trait ScriptMetaData {
  def scriptMap: Map[String, String]
  def scriptDescMap: Map[String, String]
  def mandatoryScriptInputMapList: Map[String, List[String]]
}
