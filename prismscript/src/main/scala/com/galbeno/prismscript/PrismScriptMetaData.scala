/*
 * Registers three script names, mapping each to its implementing class name, a description string
 * and an empty list of mandatory inputs.
 */
package com.galbeno.prismscript

import com.iteration3.smile.script.ScriptMetaData

object PrismScriptMetaData extends ScriptMetaData {
  /**
   * The same three keys appear in all three maps, and the values here are fully qualified class
   * names.
   */
  val scriptMap = Map[String, String](
    "ResetFlowSummary" -> "com.galbeno.prismscript.script.ResetFlowSummaryScript"
  , "ResetTaskSummary" -> "com.galbeno.prismscript.script.ResetTaskSummaryScript"
  , "ResetUserSummary" -> "com.galbeno.prismscript.script.ResetUserSummaryScript"

  )
  val scriptDescMap = Map[String, String](
    "ResetFlowSummary" -> "(): "
  , "ResetTaskSummary" -> "(): "
  , "ResetUserSummary" -> "(): "

  )
  val mandatoryScriptInputMapList = Map[String, List[String]](
    "ResetFlowSummary" -> Nil
  , "ResetTaskSummary" -> Nil
  , "ResetUserSummary" -> Nil

  )
}
