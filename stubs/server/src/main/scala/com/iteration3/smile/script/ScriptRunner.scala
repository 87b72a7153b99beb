// Stand-in for the application framework's script runner: runs one script of a module's script
// metadata from the command line, with the application's config (-Dconfig.file).
package com.iteration3.smile.script

import com.iteration3.Smile
import com.iteration3.smile.JsonReader
import play.api.libs.json.{JsError, JsObject, JsSuccess, Json}

import scala.util.{Failure, Success, Try}

object ScriptRunner {

  /** Arguments: <script metadata object> <script name> [input JSON object]; the exit code is 0 on success. */
  def main(args: Array[String]): Unit = {
    val code = Try(run(args)).recover { case e => e.printStackTrace(); 1 }.get
    System.out.flush()
    // Exits in both cases: the framework's clients (e.g. the Mongo driver) keep threads alive.
    sys.exit(code)
  }

  def run(args: Array[String]): Int = args.toList match {
    case metaDataName :: scriptName :: rest if rest.size <= 1 =>
      Try(Smile.objectNamed(metaDataName).asInstanceOf[ScriptMetaData]) match {
        case Failure(e) => fail(s"No script metadata object $metaDataName ($e)")
        case Success(metaData) => metaData.scriptMap.get(scriptName) match {
          case None => fail(s"No script $scriptName in $metaDataName; known: ${metaData.scriptMap.keys.toList.sorted.mkString(", ")}")
          case Some(className) => Try(Json.parse(rest.headOption.getOrElse("{}"))) match {
            case Success(input: JsObject) =>
              val missing = metaData.mandatoryScriptInputMapList.getOrElse(scriptName, Nil).filterNot(input.keys.contains)
              if (missing.nonEmpty) fail(s"Script $scriptName needs the input field(s): ${missing.mkString(", ")}")
              else execute(scriptName, className, input)
            case Success(other) => fail(s"The input of $scriptName must be a JSON object, not: $other")
            case Failure(e) => fail(s"The input of $scriptName is not JSON: ${e.getMessage}")
          }
        }
      }
    case _ =>
      fail("Usage: ScriptRunner <script metadata object> <script name> [input JSON object]")
  }

  private def execute(scriptName: String, className: String, json: JsObject): Int = {
    val script = Class.forName(className).newInstance().asInstanceOf[Script]
    // The companion's nested object Input (class <ScriptClass>$Input$) reads the input.
    val reader = Smile.objectNamed(className + "$Input").asInstanceOf[JsonReader[_]]
    reader.fromJson(json) match {
      case JsError(errors) => fail(s"Invalid input for $scriptName: ${JsError.toJson(errors)}")
      case JsSuccess(input, _) =>
        println(s"Running script $scriptName ($className) with input $json")
        script.execute(input.asInstanceOf[script.Input])
        println(s"Script $scriptName done")
        0
    }
  }

  private def fail(message: String): Int = { System.err.println(message); 2 }
}
