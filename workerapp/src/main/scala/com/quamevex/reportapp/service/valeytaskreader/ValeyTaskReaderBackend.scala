package com.quamevex.reportapp.service.valeytaskreader

import scala.concurrent.Future

import org.scalajs.dom.XMLHttpRequest

import com.iteration3.solbenor.ErrorResponse
import com.iteration3.solbenor.ToJs
import com.iteration3.solbenor.FromJs

import com.iteration3.solbenor.BackendService.getMany

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.annotation._

////////////////////////////////////////////////////////////////////////
/** Api for reading from Valey tasks. */
object ValeyTaskReaderBackend {

  /** Exit check of a task against the given output data; one Output per failed constraint. */
  def exitCheckWithOutput(input: ExitCheckWithOutput.Input): Future[(XMLHttpRequest, Either[ErrorResponse, List[ExitCheckWithOutput.Output]])] = getMany[ExitCheckWithOutput.Input, ExitCheckWithOutput.Output](s"/valey-api/task/exit-check-with-output", input, false)

}

////////////////////////////////////////////////////////////////////////
object ExitCheckWithOutput {
  /**
   * outputJson follows the same rule as SaveAndComplete.outputJson: it is JSON text sent as a
   * string.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      outputJson: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("outputJson")(outputJson)

      ret
    }
  }

  object Input {

    implicit val toJs: ToJs[Input] = new ToJs[Input] {
      def toJs(t: Input) = t.toJson
    }

    implicit val fromJs: FromJs[Input] = new FromJs[Input] {
      def fromJs(js1: js.Dynamic): Input = fromJson(js1)
    }

    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      outputJson = json.selectDynamic("outputJson").asInstanceOf[String]
    )
  }

  /**
   * A constraint the output does not meet. The keys "key" and "value" are what
   * ExitCheckConstraint.fromDynamic reads.
   */
  case class Output(
      @(JSExport @field)
      key: String,
      @(JSExport @field)
      value: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("key")(key)
      ret.updateDynamic("value")(value)

      ret
    }
  }

  object Output {

    implicit val toJs: ToJs[Output] = new ToJs[Output] {
      def toJs(t: Output) = t.toJson
    }

    implicit val fromJs: FromJs[Output] = new FromJs[Output] {
      def fromJs(js1: js.Dynamic): Output = fromJson(js1)
    }

    def fromJson(json: js.Dynamic): Output = new Output(
      key = json.selectDynamic("key").asInstanceOf[String],
      value = json.selectDynamic("value").asInstanceOf[String]
    )
  }

}
