/*
 * Gives JavaScript typed wrappers around a shared event bus for two comment events, each tied to
 * one event name so callers need not repeat the name strings.
 */
package com.quamevex.workerapp.bus

import com.quamevex.workerapp.data.CommentGrid

import scala.scalajs.js
import com.iteration3.solbenor.util.EventBus._
import scala.scalajs.js.annotation.JSExport

@js.annotation.JSExportTopLevel("CommentBus")
object CommentBus {
  /**
   * Listeners registered through onCommentListLoaded receive the loaded comment array as their
   * payload.
   */
  @JSExport
  def emitCommentListLoaded(commentList: js.Array[CommentGrid]): Unit = emit("Comment-commentListLoaded", commentList)
  @JSExport
  def onCommentListLoaded(f: js.Function): Unit = on("Comment-commentListLoaded", f)
  @JSExport
  def offCommentListLoaded(): Unit = off("Comment-commentListLoaded")

  /**
   * Sends no payload, so listeners only learn that a comment was added.
   */
  @JSExport
  def emitCommentAdded(): Unit = emit("Comment-commentAdded")
  @JSExport
  def onCommentAdded(f: js.Function): Unit = on("Comment-commentAdded", f)
  @JSExport
  def offCommentAdded(): Unit = off("Comment-commentAdded")
}
