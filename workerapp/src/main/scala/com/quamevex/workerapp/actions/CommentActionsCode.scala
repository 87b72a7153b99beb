/*
 * Sends comment writes and reads to backend services and reports outcomes through CommentBus
 * events, not return values. Both functions return at once; only a succeeded future with a Right
 * result emits an event, and a Left goes to WorkerActionsCode.handleErrorMessage.
 */
package com.quamevex.workerapp.actions

import scala.concurrent.ExecutionContext.Implicits.global
import scala.scalajs.js.JSConverters.JSRichGenTraversableOnce
import com.iteration3.solbenor.util.Toastr
import com.quamevex.workerapp.bus.CommentBus
import com.quamevex.workerapp.data.CommentGrid
import com.quamevex.workerapp.service.commentreader._
import com.quamevex.workerapp.service.valeywriter._
import com.quamevex.workerapp.store.Store

object CommentActionsCode {

  /**
   * Adds the comment as the signed-in worker; listeners reload the list on the added event.
   */
  def addTaskComment: (Store, String, String) => Unit = (store, taskId, comment) => {
    // The comment is attributed to whatever worker user name the store holds when this is called.
    val userName = store.state.workerDetails.userName
    ValeyWriterBackend.addComment(AddComment.Input(taskId, comment, userName)).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("Comment added successfully")
        CommentBus.emitCommentAdded()
      case (_, Left(error)) =>
        WorkerActionsCode.handleErrorMessage(error)
    }
  }

  def loadTaskCommentList: String => Unit = (taskId) => {
    CommentReaderBackend.getTaskCommentList(GetTaskCommentList.Input(taskId)).onSuccess {
      case (_, Right(outputList)) =>
        // Each output goes through its JSON form into a CommentGrid, giving a JavaScript array for
        // listeners.
        val commentList = outputList.map(output => CommentGrid.fromDynamic(output.toJson)).toJSArray
        CommentBus.emitCommentListLoaded(commentList)
      case (_, Left(error)) =>
        WorkerActionsCode.handleErrorMessage(error)
    }
  }
}
