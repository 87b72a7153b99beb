/*
 * Sends a task id to the report API's comment-list route and decodes the reply into one Output per
 * comment. Input is only ever written, through its ToJs, and Output only ever read, through its
 * FromJs, so each companion defines just the one direction it needs. The result pairs the raw
 * XMLHttpRequest with either the server's ErrorResponse or the decoded list.
 */
package com.quamevex.workerapp.service.commentreader

import scala.annotation.meta.field
import scala.scalajs.js.annotation.JSExport
import com.iteration3.solbenor.ToJs
import com.iteration3.solbenor.FromJs
import scala.scalajs.js
import scala.concurrent.Future

/**
 *  Comment Reader Service backend (the report API's comment reader)
 */

object CommentReaderBackend{

	/**
	 * The task's comments, oldest first.
	 */
	def getTaskCommentList(input : com.quamevex.workerapp.service.commentreader.GetTaskCommentList.Input) : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, List[com.quamevex.workerapp.service.commentreader.GetTaskCommentList.Output]])] = {
		// getMany finds Input.toJs and Output.fromJs implicitly in the companions below, so it
		// encodes the request with Input.toJson and decodes each list element with the cast-based
		// reader in Output.
		return com.iteration3.solbenor.BackendService.getMany[com.quamevex.workerapp.service.commentreader.GetTaskCommentList.Input, com.quamevex.workerapp.service.commentreader.GetTaskCommentList.Output](s"/report-api/comment/get-task-comment-list", input, false);
	}

}

object GetTaskCommentList{

	/**
	 * The taskId field is exported to JavaScript under its Scala name, which is also the only key
	 * toJson writes.
	 */
	case class Input(@(JSExport @field) taskId : String) {
		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal()
			ret.updateDynamic("taskId")(taskId)
			return ret
		}
	}

	object Input{
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}
	}

	/**
	 * createdTime is the ISO string that CommentGrid.fromDynamic turns into a js.Date.
	 */
	case class Output(@(JSExport @field) commentedBy : String, @(JSExport @field) createdTime : String, @(JSExport @field) commentLevel : String, @(JSExport @field) comment : String) {
		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal()
			ret.updateDynamic("commentedBy")(commentedBy)
			ret.updateDynamic("createdTime")(createdTime)
			ret.updateDynamic("commentLevel")(commentLevel)
			ret.updateDynamic("comment")(comment)
			return ret
		}
	}

	object Output{
		implicit val fromJs : FromJs[Output] = new FromJs[Output] {
				def fromJs(json : js.Dynamic) : Output = {
					// None of the four keys is checked for presence before its cast. createdTime
					// is kept exactly as the server sent it, with no date parsing here.
					Output(json.commentedBy.asInstanceOf[String], json.createdTime.asInstanceOf[String], json.commentLevel.asInstanceOf[String], json.comment.asInstanceOf[String])
				}
			}
	}

}
