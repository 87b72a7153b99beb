/*
 * Client-side bindings for task operations served under /valey-api/task/. ValeyWriterBackend has
 * one method per endpoint that passes a typed Input to the imported post or postString and returns
 * a Future of the XMLHttpRequest paired with either an ErrorResponse or the result: a typed Output
 * for the three pull variants, a String for every other call. Each operation's object holds an
 * Input case class, plus an Output for the pull variants, that turns itself into a js.Dynamic
 * through toJson and is rebuilt by its companion's fromJson, with implicit ToJs and FromJs
 * instances wrapping those two methods. Required fields are always written, while Option fields
 * are written only when defined and read back as None when their key is absent, null or undefined.
 * The objects hold no mutable state, so calls are independent and need no particular order.
 */
package com.quamevex.workerapp.service.valeywriter


import scala.concurrent.Future

import org.scalajs.dom.XMLHttpRequest

import com.iteration3.solbenor.ErrorResponse
import com.iteration3.solbenor.ToJs
import com.iteration3.solbenor.FromJs
import com.iteration3.solbenor.ToJsImplicits._
import com.iteration3.solbenor.FromJsImplicits._

import com.iteration3.solbenor.BackendService.post
import com.iteration3.solbenor.BackendService.postString

import scala.annotation.meta.field
import scala.scalajs.js
import scala.scalajs.js.JSConverters._
import scala.scalajs.js.annotation._

////////////////////////////////////////////////////////////////////////
/** Api for calling Valey Writer. */
object ValeyWriterBackend {

  /** Pulls a task from flow. */
  def pull(input: Pull.Input): Future[(XMLHttpRequest, Either[ErrorResponse, Pull.Output])] = post(s"/valey-api/task/pull")(input)

  /** Pulls a task from flow limited to specified team. */
  def pullForTeam(input: PullForTeam.Input): Future[(XMLHttpRequest, Either[ErrorResponse, PullForTeam.Output])] = post(s"/valey-api/task/pull-for-team")(input)

  /** Pulls a task from any flow. */
  def pullAny(input: PullAny.Input): Future[(XMLHttpRequest, Either[ErrorResponse, PullAny.Output])] = post(s"/valey-api/task/pull-any")(input)

  /** Assigns task to user. */
  def assign(input: Assign.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/assign")(input)

  /** Pulls a specific task. */
  def pullTask(input: PullTask.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/pull-task")(input)

  /** Unassigns a task. */
  def deallocate(input: Deallocate.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/deallocate")(input)

  /** Deallocates all tasks for specific user. */
  def deallocateAll(input: DeallocateAll.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/deallocate-all")(input)

  /** Reassigns task to another user. */
  def reassign(input: Reassign.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/reassign")(input)

  /** Starts working on a task. */
  def start(input: Start.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/start")(input)

  /** Proceeds with a task. */
  def proceed(input: Proceed.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/proceed")(input)

  /** Saves data for a task. */
  def save(input: Save.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/save")(input)

  /** Saves output data and marks the task as complete. */
  def saveAndComplete(input: SaveAndComplete.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/save-and-complete")(input)

  /** Suspends a task. */
  def suspend(input: Suspend.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/suspend")(input)

  /** Resumes a suspended task. */
  def resume(input: Resume.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/resume")(input)

  /** Rescues a task with the given output data. */
  def rescue(input: Rescue.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/rescue")(input)

  /** Raises an exception on a task. */
  def raiseException(input: RaiseException.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/raise-exception")(input)

  /** Marks task as complete. */
  def complete(input: Complete.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/complete")(input)

  /** Forcibly completes a task. */
  def forceComplete(input: ForceComplete.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/force-complete")(input)

  /** Retries a task. */
  def retry(input: Retry.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/retry")(input)

  /** Marks task as canceled. */
  def cancel(input: Cancel.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/cancel")(input)

  /** Changes the priority of a task. */
  def changePriority(input: ChangePriority.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/change-priority")(input)

  /** Adds a comment to a task. */
  def addComment(input: AddComment.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/add-comment")(input)

  /** Completes the task if possible. */
  def completeIfPossible(input: CompleteIfPossible.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/complete-if-possible")(input)

  /** Cancels the task if possible. */
  def cancelIfPossible(input: CancelIfPossible.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/cancel-if-possible")(input)

  /** Marks a task for recheck. */
  def recheck(input: Recheck.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/recheck")(input)

  /** Adds a tag with value. */
  def addTag(input: AddTag.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/add-tag")(input)

  /** Removes a tag by key. */
  def removeTag(input: RemoveTag.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/remove-tag")(input)

  /** Removes a tag with the specified value. */
  def removeTagValue(input: RemoveTagValue.Input): Future[(XMLHttpRequest, Either[ErrorResponse, String])] = postString(s"/valey-api/task/remove-tag-value")(input)

}

////////////////////////////////////////////////////////////////////////
object Pull {
  /**
   * Request body for the pull endpoint. All three fields are required Strings, and JSExport on
   * each underlying field lets JavaScript code read them as the plain properties fqFlowName,
   * taskName and userName.
   */
  case class Input(
      @(JSExport @field)
      fqFlowName: String,
      @(JSExport @field)
      taskName: String,
      @(JSExport @field)
      userName: String
  ) {

    /**
     * Builds the plain JS object for this input. Its keys match the Scala field names exactly, and
     * fromJson reads the same keys, so renaming a key on only one side breaks the round trip.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      // Required values are written without any check, so a null String becomes a JS property
      // holding null rather than a missing key.
      ret.updateDynamic("fqFlowName")(fqFlowName)
      ret.updateDynamic("taskName")(taskName)
      ret.updateDynamic("userName")(userName)

      // The literal starts empty and gains keys in the order they are written, so the key order
      // follows the declaration order of the fields.
      ret
    }
  }

  /**
   * The conversions are implicit members of Input's companion, so the compiler finds them wherever
   * a ToJs[Input] or FromJs[Input] is required, with no import needed.
   */
  object Input {

    /**
     * Delegates to toJson, so any change to the wire shape belongs in toJson alone.
     */
    implicit val toJs: ToJs[Input] = new ToJs[Input] {
      def toJs(t: Input) = t.toJson
    }

    /**
     * Delegates to fromJson for the reverse direction, keeping one definition of the key names per
     * direction.
     */
    implicit val fromJs: FromJs[Input] = new FromJs[Input] {
      def fromJs(js1: js.Dynamic): Input = fromJson(js1)
    }

    /**
     * Reads each key and casts it to String. Unlike the optional fields elsewhere in this
     * document, nothing here checks for null or undefined, so the source object is expected to
     * carry all three keys as strings.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      fqFlowName = json.selectDynamic("fqFlowName").asInstanceOf[String],
      taskName = json.selectDynamic("taskName").asInstanceOf[String],
      userName = json.selectDynamic("userName").asInstanceOf[String]
    )
  }

  /**
   * Result of a pull, holding at most a task id. Because taskId defaults to None, Output() is a
   * valid value and is what fromJson produces when the object has no usable taskId.
   */
  case class Output(
      taskId: Option[String] = None
  ) {
    /**
     * Option is not a JS type, so the field itself is not exported. This accessor exports it under
     * the name taskId as js.UndefOr, which gives JavaScript undefined for None and the bare string
     * for Some.
     */
    @JSExport("taskId")
    def taskIdJS: js.UndefOr[String] = taskId.orUndefined

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      // The key is written only when a value is present. For example, Output(Some("t1")) yields
      // {taskId: "t1"}, while Output(None) yields {} with no taskId key at all, not a null value.
      if (taskId.isDefined) ret.updateDynamic("taskId")(taskId.get)

      ret
    }
  }

  /**
   * Same pattern as the Input companion: implicit wrappers around toJson and fromJson, found
   * through implicit scope for Output.
   */
  object Output {

    implicit val toJs: ToJs[Output] = new ToJs[Output] {
      def toJs(t: Output) = t.toJson
    }

    implicit val fromJs: FromJs[Output] = new FromJs[Output] {
      def fromJs(js1: js.Dynamic): Output = fromJson(js1)
    }

    /**
     * taskId becomes Some only when the key is present and is neither null nor undefined. {taskId:
     * "t1"} gives Some("t1"), while {taskId: null} and {} both give None, so Output(None).toJson
     * read back here is Output(None) again.
     */
    def fromJson(json: js.Dynamic): Output = new Output(
      taskId = if (json.selectDynamic("taskId") != null && !js.isUndefined(json.selectDynamic("taskId"))) json.selectDynamic("taskId").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }
}

////////////////////////////////////////////////////////////////////////
object PullForTeam {
  /**
   * Same fields as Pull.Input with a leading required teamCode. All four are exported as JS
   * properties.
   */
  case class Input(
      @(JSExport @field)
      teamCode: String,
      @(JSExport @field)
      fqFlowName: String,
      @(JSExport @field)
      taskName: String,
      @(JSExport @field)
      userName: String
  ) {

    /**
     * Writes teamCode first and then the three fields shared with Pull.Input. A null in any of
     * them is sent as a JS null, not dropped.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("teamCode")(teamCode)
      ret.updateDynamic("fqFlowName")(fqFlowName)
      ret.updateDynamic("taskName")(taskName)
      ret.updateDynamic("userName")(userName)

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

    /**
     * All four keys are cast without presence checks, just like Pull.Input.fromJson.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      teamCode = json.selectDynamic("teamCode").asInstanceOf[String],
      fqFlowName = json.selectDynamic("fqFlowName").asInstanceOf[String],
      taskName = json.selectDynamic("taskName").asInstanceOf[String],
      userName = json.selectDynamic("userName").asInstanceOf[String]
    )
  }

  /**
   * Carries the same single optional taskId as Pull.Output and produces identical JSON. It is
   * still a separate type, so the two cannot be swapped at compile time.
   */
  case class Output(
      taskId: Option[String] = None
  ) {
    @JSExport("taskId")
    def taskIdJS: js.UndefOr[String] = taskId.orUndefined

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      // Omits taskId when None, so an empty result serialises to {}.
      if (taskId.isDefined) ret.updateDynamic("taskId")(taskId.get)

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

    /**
     * Applies the same null and undefined guard as Pull.Output.fromJson. A present string gives
     * Some, and anything missing, null or undefined gives None.
     */
    def fromJson(json: js.Dynamic): Output = new Output(
      taskId = if (json.selectDynamic("taskId") != null && !js.isUndefined(json.selectDynamic("taskId"))) json.selectDynamic("taskId").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }
}

////////////////////////////////////////////////////////////////////////
object PullAny {
  /**
   * Takes only userName and fqFlowName, with no taskName or team. userName is declared first, and
   * toJson keeps that order.
   */
  case class Input(
      @(JSExport @field)
      userName: String,
      @(JSExport @field)
      fqFlowName: String
  ) {

    /**
     * Writes exactly two keys. Both are required and always present in the result.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("userName")(userName)
      ret.updateDynamic("fqFlowName")(fqFlowName)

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

    /**
     * Casts both keys without checks. A source object missing either key gets no default here.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      userName = json.selectDynamic("userName").asInstanceOf[String],
      fqFlowName = json.selectDynamic("fqFlowName").asInstanceOf[String]
    )
  }

  /**
   * Same optional-taskId result shape as the other two pull outputs.
   */
  case class Output(
      taskId: Option[String] = None
  ) {
    @JSExport("taskId")
    def taskIdJS: js.UndefOr[String] = taskId.orUndefined

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      // {taskId: "t9"} for Some("t9") and {} for None.
      if (taskId.isDefined) ret.updateDynamic("taskId")(taskId.get)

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

    /**
     * Key present and non-null gives Some. Otherwise the result is None.
     */
    def fromJson(json: js.Dynamic): Output = new Output(
      taskId = if (json.selectDynamic("taskId") != null && !js.isUndefined(json.selectDynamic("taskId"))) json.selectDynamic("taskId").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }
}

////////////////////////////////////////////////////////////////////////
object Assign {
  /**
   * taskId and toUserName are required and exported as fields. whoDidItUserName is optional with a
   * None default, so callers may leave it out.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      toUserName: String,
      whoDidItUserName: Option[String] = None
  ) {
    /**
     * Exports the optional field as js.UndefOr under its own name, so JavaScript sees undefined
     * rather than a Scala Option when it is absent.
     */
    @JSExport("whoDidItUserName")
    def whoDidItUserNameJS: js.UndefOr[String] = whoDidItUserName.orUndefined

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("toUserName")(toUserName)
      // With whoDidItUserName = None, Input("t1", "u2").toJson gives {taskId: "t1", toUserName:
      // "u2"} with no third key. With Some("u3"), it adds whoDidItUserName: "u3".
      if (whoDidItUserName.isDefined) ret.updateDynamic("whoDidItUserName")(whoDidItUserName.get)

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

    /**
     * The two required keys are cast directly. whoDidItUserName goes through the null and
     * undefined guard, so both a JSON null and a missing key give None.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      toUserName = json.selectDynamic("toUserName").asInstanceOf[String],
      whoDidItUserName = if (json.selectDynamic("whoDidItUserName") != null && !js.isUndefined(json.selectDynamic("whoDidItUserName"))) json.selectDynamic("whoDidItUserName").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }

}

////////////////////////////////////////////////////////////////////////
object PullTask {
  /**
   * Two required strings, taskId and userName, with no optional fields.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      userName: String
  ) {

    /**
     * Both keys are always written, in declaration order.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("userName")(userName)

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

    /**
     * Casts both keys without presence checks.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      userName = json.selectDynamic("userName").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Deallocate {
  /**
   * Only taskId is required. whoDidItUserName is optional and uses the same key name as in Assign
   * and Reassign.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      whoDidItUserName: Option[String] = None
  ) {
    @JSExport("whoDidItUserName")
    def whoDidItUserNameJS: js.UndefOr[String] = whoDidItUserName.orUndefined

    /**
     * Produces either {taskId} or {taskId, whoDidItUserName}, depending on whether the option is
     * defined.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      if (whoDidItUserName.isDefined) ret.updateDynamic("whoDidItUserName")(whoDidItUserName.get)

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

    /**
     * None results for a missing, null or undefined whoDidItUserName, and the value is wrapped in
     * Some otherwise.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      whoDidItUserName = if (json.selectDynamic("whoDidItUserName") != null && !js.isUndefined(json.selectDynamic("whoDidItUserName"))) json.selectDynamic("whoDidItUserName").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }

}

////////////////////////////////////////////////////////////////////////
object DeallocateAll {
  /**
   * Identified by userName rather than taskId, plus the same optional whoDidItUserName as the
   * other assignment inputs.
   */
  case class Input(
      @(JSExport @field)
      userName: String,
      whoDidItUserName: Option[String] = None
  ) {
    @JSExport("whoDidItUserName")
    def whoDidItUserNameJS: js.UndefOr[String] = whoDidItUserName.orUndefined

    /**
     * userName is always written. whoDidItUserName appears only when defined.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("userName")(userName)
      if (whoDidItUserName.isDefined) ret.updateDynamic("whoDidItUserName")(whoDidItUserName.get)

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

    /**
     * userName is cast unchecked, and the optional key is guarded against null and undefined.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      userName = json.selectDynamic("userName").asInstanceOf[String],
      whoDidItUserName = if (json.selectDynamic("whoDidItUserName") != null && !js.isUndefined(json.selectDynamic("whoDidItUserName"))) json.selectDynamic("whoDidItUserName").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Reassign {
  /**
   * Has the same three fields and key names as Assign.Input but is its own type, so reassign
   * accepts only this one.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      toUserName: String,
      whoDidItUserName: Option[String] = None
  ) {
    @JSExport("whoDidItUserName")
    def whoDidItUserNameJS: js.UndefOr[String] = whoDidItUserName.orUndefined

    /**
     * Same output shape as Assign.Input.toJson. Omitting whoDidItUserName drops its key entirely.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("toUserName")(toUserName)
      if (whoDidItUserName.isDefined) ret.updateDynamic("whoDidItUserName")(whoDidItUserName.get)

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

    /**
     * Mirrors Assign.Input.fromJson: two unchecked casts and one guarded optional read.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      toUserName = json.selectDynamic("toUserName").asInstanceOf[String],
      whoDidItUserName = if (json.selectDynamic("whoDidItUserName") != null && !js.isUndefined(json.selectDynamic("whoDidItUserName"))) json.selectDynamic("whoDidItUserName").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Start {
  /**
   * Single required taskId. The same one-field shape recurs in Proceed, Resume, Complete, Retry,
   * CompleteIfPossible, CancelIfPossible and Recheck.
   */
  case class Input(
      @(JSExport @field)
      taskId: String
  ) {

    /**
     * Always yields a one-key object such as {taskId: "t1"}.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)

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

    /**
     * Casts taskId without checking for presence.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Proceed {
  /**
   * One required taskId, with the same wire shape as Start.Input.
   */
  case class Input(
      @(JSExport @field)
      taskId: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)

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

    /**
     * Reads back the single taskId key with an unchecked cast.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Save {
  /**
   * dataJson is a String, not a structured value. toJson writes it as a string property, so a JSON
   * document placed here travels as text inside the body and fromJson returns it unparsed.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      dataJson: String
  ) {

    /**
     * Both keys are always written. For example, taskId "t1" with dataJson "{\"a\":1}" gives
     * {taskId: "t1", dataJson: "{\"a\":1}"}, where the inner document stays a string.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("dataJson")(dataJson)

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

    /**
     * Casts both keys, and dataJson is returned exactly as the string found.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      dataJson = json.selectDynamic("dataJson").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object SaveAndComplete {
  /**
   * outputJson is carried as text, just like Save.dataJson, under a different key name.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      outputJson: String
  ) {

    /**
     * Writes taskId and outputJson unconditionally.
     */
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

    /**
     * Reads outputJson back as an unparsed String.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      outputJson = json.selectDynamic("outputJson").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Suspend {
  /**
   * reason is optional and defaults to None, so a task id alone is a complete request.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      reason: Option[String] = None
  ) {
    /**
     * Exposes reason to JavaScript as undefined when None.
     */
    @JSExport("reason")
    def reasonJS: js.UndefOr[String] = reason.orUndefined

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      // An absent reason yields {taskId} only. Some("busy") adds reason: "busy".
      if (reason.isDefined) ret.updateDynamic("reason")(reason.get)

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

    /**
     * reason is None for a missing, null or undefined key.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      reason = if (json.selectDynamic("reason") != null && !js.isUndefined(json.selectDynamic("reason"))) json.selectDynamic("reason").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Resume {
  /**
   * Single required taskId, with the same shape as Start.Input.
   */
  case class Input(
      @(JSExport @field)
      taskId: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)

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

    /**
     * Unchecked cast of the only key.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Rescue {
  /**
   * Has the same two fields and key names as SaveAndComplete.Input, with outputJson held as a
   * string.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      outputJson: String
  ) {

    /**
     * Both keys are always present in the result.
     */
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

    /**
     * Both keys are cast without checks.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      outputJson = json.selectDynamic("outputJson").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object RaiseException {
  /**
   * All three fields are required. exceptionSummary and exceptionDetails are plain strings with no
   * optional form.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      exceptionSummary: String,
      @(JSExport @field)
      exceptionDetails: String
  ) {

    /**
     * Always writes three keys. An empty summary is sent as an empty string, not omitted.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("exceptionSummary")(exceptionSummary)
      ret.updateDynamic("exceptionDetails")(exceptionDetails)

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

    /**
     * Casts all three keys unchecked.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      exceptionSummary = json.selectDynamic("exceptionSummary").asInstanceOf[String],
      exceptionDetails = json.selectDynamic("exceptionDetails").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Complete {
  /**
   * One required taskId.
   */
  case class Input(
      @(JSExport @field)
      taskId: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)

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

    /**
     * Unchecked cast of taskId.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object ForceComplete {
  /**
   * taskId is required, and comment is optional with a None default.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      comment: Option[String] = None
  ) {
    /**
     * Exports comment as js.UndefOr so JavaScript sees undefined when none was given.
     */
    @JSExport("comment")
    def commentJS: js.UndefOr[String] = comment.orUndefined

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      // comment is added only when defined, so ForceComplete.Input("t1").toJson is {taskId: "t1"}.
      if (comment.isDefined) ret.updateDynamic("comment")(comment.get)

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

    /**
     * comment comes back as None when its key is missing, null or undefined.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      comment = if (json.selectDynamic("comment") != null && !js.isUndefined(json.selectDynamic("comment"))) json.selectDynamic("comment").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Retry {
  /**
   * One required taskId.
   */
  case class Input(
      @(JSExport @field)
      taskId: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)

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

    /**
     * Unchecked cast of taskId.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Cancel {
  /**
   * Two optional fields. The actor key here is whoDidIt, not the whoDidItUserName used by Assign,
   * Deallocate, DeallocateAll and Reassign, so the two names cannot be interchanged.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      reason: Option[String] = None,
      whoDidIt: Option[String] = None
  ) {
    /**
     * Exports reason as undefined when None.
     */
    @JSExport("reason")
    def reasonJS: js.UndefOr[String] = reason.orUndefined

    /**
     * Exports whoDidIt as undefined when None.
     */
    @JSExport("whoDidIt")
    def whoDidItJS: js.UndefOr[String] = whoDidIt.orUndefined

    /**
     * Four shapes are possible. With both options None, the result is {taskId}. With reason
     * Some("dup") only, it is {taskId, reason: "dup"}, and likewise for whoDidIt, with both keys
     * present when both are defined.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      if (reason.isDefined) ret.updateDynamic("reason")(reason.get)
      if (whoDidIt.isDefined) ret.updateDynamic("whoDidIt")(whoDidIt.get)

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

    /**
     * Each optional key is guarded separately, so a JSON null in reason alongside a string in
     * whoDidIt gives reason None and whoDidIt Some.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      reason = if (json.selectDynamic("reason") != null && !js.isUndefined(json.selectDynamic("reason"))) json.selectDynamic("reason").asInstanceOf[js.UndefOr[String]].toOption else None,
      whoDidIt = if (json.selectDynamic("whoDidIt") != null && !js.isUndefined(json.selectDynamic("whoDidIt"))) json.selectDynamic("whoDidIt").asInstanceOf[js.UndefOr[String]].toOption else None
    )
  }

}

////////////////////////////////////////////////////////////////////////
object ChangePriority {
  /**
   * priority is a Scala Int, the only non-String field in this document.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      priority: Int
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      // The Int is written as a JS number, so the object holds priority: 5 rather than "5".
      ret.updateDynamic("priority")(priority)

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

    /**
     * priority is cast to Int without a range or presence check.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      priority = json.selectDynamic("priority").asInstanceOf[Int]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object AddComment {
  /**
   * All three fields are required. Here the acting user travels as userName, not whoDidIt.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      comment: String,
      @(JSExport @field)
      userName: String
  ) {

    /**
     * Writes taskId, comment and userName unconditionally.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("comment")(comment)
      ret.updateDynamic("userName")(userName)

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

    /**
     * Casts all three keys without checks.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      comment = json.selectDynamic("comment").asInstanceOf[String],
      userName = json.selectDynamic("userName").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object CompleteIfPossible {
  /**
   * One required taskId.
   */
  case class Input(
      @(JSExport @field)
      taskId: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)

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

    /**
     * Unchecked read of taskId.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object CancelIfPossible {
  /**
   * One required taskId.
   */
  case class Input(
      @(JSExport @field)
      taskId: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)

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

    /**
     * Unchecked read of taskId.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object Recheck {
  /**
   * One required taskId.
   */
  case class Input(
      @(JSExport @field)
      taskId: String
  ) {

    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)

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

    /**
     * Unchecked read of taskId.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object AddTag {
  /**
   * Tag addition takes a key and a value, both required strings.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      key: String,
      @(JSExport @field)
      value: String
  ) {

    /**
     * Always writes taskId, key and value. For example, key "env" with value "prod" gives {taskId,
     * key: "env", value: "prod"}.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("key")(key)
      ret.updateDynamic("value")(value)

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

    /**
     * Casts all three keys without checks.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      key = json.selectDynamic("key").asInstanceOf[String],
      value = json.selectDynamic("value").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object RemoveTag {
  /**
   * Takes only the tag key, with no value.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      key: String
  ) {

    /**
     * Writes taskId and key. No value key is sent.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("key")(key)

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

    /**
     * Casts both keys unchecked.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      key = json.selectDynamic("key").asInstanceOf[String]
    )
  }

}

////////////////////////////////////////////////////////////////////////
object RemoveTagValue {
  /**
   * Has the same three fields and key names as AddTag.Input, but is a separate type used only by
   * removeTagValue.
   */
  case class Input(
      @(JSExport @field)
      taskId: String,
      @(JSExport @field)
      key: String,
      @(JSExport @field)
      value: String
  ) {

    /**
     * Has the same wire shape as AddTag.Input.toJson, so only the endpoint path distinguishes the
     * two requests.
     */
    def toJson: js.Dynamic = {
      val ret = js.Dynamic.literal()
      ret.updateDynamic("taskId")(taskId)
      ret.updateDynamic("key")(key)
      ret.updateDynamic("value")(value)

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

    /**
     * Casts all three keys without presence checks, like every other required-field read in this
     * document.
     */
    def fromJson(json: js.Dynamic): Input = new Input(
      taskId = json.selectDynamic("taskId").asInstanceOf[String],
      key = json.selectDynamic("key").asInstanceOf[String],
      value = json.selectDynamic("value").asInstanceOf[String]
    )
  }

}
