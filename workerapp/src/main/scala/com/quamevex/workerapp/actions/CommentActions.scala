/*
 * Exposes CommentActionsCode's two comment operations to JavaScript under the top-level name
 * CommentActions, each wrapped as a js.Function.
 */
package com.quamevex.workerapp.actions

import scala.scalajs.js
import scala.scalajs.js.annotation.JSExportAll

@JSExportAll
@js.annotation.JSExportTopLevel("CommentActions")
object CommentActions {

  /**
   * Their arities must stay in step with CommentActionsCode.
   */
  val addTaskComment: js.Function = js.Any
    .fromFunction3(CommentActionsCode.addTaskComment)

  /**
   * Takes one argument, the task id.
   */
  val loadTaskCommentList: js.Function = js.Any
    .fromFunction1(CommentActionsCode.loadTaskCommentList)
}
