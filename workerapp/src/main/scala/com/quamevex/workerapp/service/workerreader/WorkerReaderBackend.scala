/*
 * Builds and issues the worker-reader GET requests under /executive-api/worker/ from the browser
 * side. Each WorkerReaderBackend method pairs an endpoint path with an Input value and hands both
 * to BackendService.get, which yields one decoded value, or to getMany, which yields a List. Every
 * call returns a Future of the XMLHttpRequest together with an Either holding an ErrorResponse or
 * the decoded result. Each Input companion places implicit ToJs and FromJs instances in implicit
 * scope, and these delegate to toJson and fromJson. Most Inputs have no fields and encode as an
 * empty JSON object; the completed-task list carries a date range and the task-details call
 * carries a taskId.
 */
package com.quamevex.workerapp.service.workerreader

import scala.annotation.meta.field
import scala.scalajs.js.annotation.JSExport
import com.iteration3.solbenor.ToJs
import com.iteration3.solbenor.FromJs
import scala.scalajs.js
import scala.concurrent.Future

/**
 *  Worker Reader Service backend
 */

object WorkerReaderBackend{

	/**
	 * Builds a fresh field-less Input, so the request body is an empty object, and decodes a
	 * single WorkerDetails through get.
	 */
	def getWorkerDetails() : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, solbenor.com.quamevex.workerdata.data.WorkerDetails])] = {
		return com.iteration3.solbenor.BackendService.get[com.quamevex.workerapp.service.workerreader.GetWorkerDetails.Input, solbenor.com.quamevex.workerdata.data.WorkerDetails](s"/executive-api/worker/get-worker-details", com.quamevex.workerapp.service.workerreader.GetWorkerDetails.Input(), false);
	}

	/**
	 * Same shape as getWorkerDetails, but the result is decoded as a single WorkerTaskSummary.
	 */
	def getWorkerTaskSummary() : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, solbenor.com.quamevex.workerdata.data.WorkerTaskSummary])] = {
		return com.iteration3.solbenor.BackendService.get[com.quamevex.workerapp.service.workerreader.GetWorkerTaskSummary.Input, solbenor.com.quamevex.workerdata.data.WorkerTaskSummary](s"/executive-api/worker/get-worker-task-summary", com.quamevex.workerapp.service.workerreader.GetWorkerTaskSummary.Input(), false);
	}

	/**
	 * Uses getMany rather than get, so on success the Right holds a List of FqTaskName and not one
	 * value.
	 */
	def getFqTaskNameListForWorker() : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, List[solbenor.com.quamevex.workerdata.data.FqTaskName]])] = {
		return com.iteration3.solbenor.BackendService.getMany[com.quamevex.workerapp.service.workerreader.GetFqTaskNameListForWorker.Input, solbenor.com.quamevex.workerdata.data.FqTaskName](s"/executive-api/worker/get-fq-task-name-list-for-worker", com.quamevex.workerapp.service.workerreader.GetFqTaskNameListForWorker.Input(), false);
	}

	/**
	 * List endpoint with no parameters, decoded element by element as ToBePulledTask through
	 * getMany.
	 */
	def getToBePulledTaskList() : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, List[solbenor.com.quamevex.workerdata.data.ToBePulledTask]])] = {
		return com.iteration3.solbenor.BackendService.getMany[com.quamevex.workerapp.service.workerreader.GetToBePulledTaskList.Input, solbenor.com.quamevex.workerdata.data.ToBePulledTask](s"/executive-api/worker/get-to-be-pulled-task-list", com.quamevex.workerapp.service.workerreader.GetToBePulledTaskList.Input(), false);
	}

	def getAllocatedTaskList() : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, List[solbenor.com.quamevex.workerdata.data.AllocatedTask]])] = {
		return com.iteration3.solbenor.BackendService.getMany[com.quamevex.workerapp.service.workerreader.GetAllocatedTaskList.Input, solbenor.com.quamevex.workerdata.data.AllocatedTask](s"/executive-api/worker/get-allocated-task-list", com.quamevex.workerapp.service.workerreader.GetAllocatedTaskList.Input(), false);
	}

	/**
	 * List endpoint with no parameters, decoded element by element as StartedTask through getMany.
	 */
	def getStartedTaskList() : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, List[solbenor.com.quamevex.workerdata.data.StartedTask]])] = {
		return com.iteration3.solbenor.BackendService.getMany[com.quamevex.workerapp.service.workerreader.GetStartedTaskList.Input, solbenor.com.quamevex.workerdata.data.StartedTask](s"/executive-api/worker/get-started-task-list", com.quamevex.workerapp.service.workerreader.GetStartedTaskList.Input(), false);
	}

	/**
	 * The caller's date range is passed through unchanged and is encoded by
	 * GetCompletedTaskList.Input.toJson.
	 */
	def getCompletedTaskList(input : com.quamevex.workerapp.service.workerreader.GetCompletedTaskList.Input) : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, List[solbenor.com.quamevex.workerdata.data.CompletedTask]])] = {
		return com.iteration3.solbenor.BackendService.getMany[com.quamevex.workerapp.service.workerreader.GetCompletedTaskList.Input, solbenor.com.quamevex.workerdata.data.CompletedTask](s"/executive-api/worker/get-completed-task-list", input, false);
	}

	/**
	 * The caller supplies the taskId that selects the task; the result is a single
	 * WorkerTaskDetails decoded through get.
	 */
	def getWorkerTaskDetails(input : com.quamevex.workerapp.service.workerreader.GetWorkerTaskDetails.Input) : Future[(org.scalajs.dom.XMLHttpRequest, scala.Either[com.iteration3.solbenor.ErrorResponse, solbenor.com.quamevex.workerdata.data.WorkerTaskDetails])] = {
		return com.iteration3.solbenor.BackendService.get[com.quamevex.workerapp.service.workerreader.GetWorkerTaskDetails.Input, solbenor.com.quamevex.workerdata.data.WorkerTaskDetails](s"/executive-api/worker/get-worker-task-details", input, false);
	}

}

object GetWorkerDetails{

	/**
	 * Because the implicits sit in Input's companion, a search for ToJs[Input] or FromJs[Input]
	 * finds them without an import.
	 */
	object Input{
		/**
		 * Delegates to toJson, so any change to the wire format belongs in the case class alone.
		 */
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}

		implicit val fromJs : FromJs[Input] = new FromJs[Input] {
				def fromJs(json : js.Dynamic) : Input = {
					Input.fromJson(json)
				}
			}

		/**
		 * The json argument is ignored because Input has no fields, so every JSON value decodes to
		 * the same empty Input.
		 */
		def fromJson(json : js.Dynamic) : Input = {
			return new Input();
		}
	}

	/**
	 * Field-less, so all instances are equal; the value exists only to give the endpoint a typed
	 * request.
	 */
	case class Input(){

		def toJson : js.Dynamic = {
			// An empty literal object, which is the complete encoding of a field-less Input.
			val ret = js.Dynamic.literal();
			return ret;
		}

	}
}

/**
 * Same empty-input pattern as GetWorkerDetails, used by getWorkerTaskSummary.
 */
object GetWorkerTaskSummary{

	object Input{
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}

		implicit val fromJs : FromJs[Input] = new FromJs[Input] {
				def fromJs(json : js.Dynamic) : Input = {
					Input.fromJson(json)
				}
			}

		def fromJson(json : js.Dynamic) : Input = {
			return new Input();
		}
	}

	case class Input(){

		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal();
			return ret;
		}

	}
}

/**
 * Empty-input codec used by getFqTaskNameListForWorker.
 */
object GetFqTaskNameListForWorker{

	object Input{
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}

		implicit val fromJs : FromJs[Input] = new FromJs[Input] {
				def fromJs(json : js.Dynamic) : Input = {
					Input.fromJson(json)
				}
			}

		def fromJson(json : js.Dynamic) : Input = {
			return new Input();
		}
	}

	case class Input(){

		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal();
			return ret;
		}

	}
}

/**
 * Empty-input codec used by getToBePulledTaskList.
 */
object GetToBePulledTaskList{

	object Input{
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}

		implicit val fromJs : FromJs[Input] = new FromJs[Input] {
				def fromJs(json : js.Dynamic) : Input = {
					Input.fromJson(json)
				}
			}

		def fromJson(json : js.Dynamic) : Input = {
			return new Input();
		}
	}

	case class Input(){

		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal();
			return ret;
		}

	}
}

/**
 * Empty-input codec used by getAllocatedTaskList.
 */
object GetAllocatedTaskList{

	object Input{
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}

		implicit val fromJs : FromJs[Input] = new FromJs[Input] {
				def fromJs(json : js.Dynamic) : Input = {
					Input.fromJson(json)
				}
			}

		def fromJson(json : js.Dynamic) : Input = {
			return new Input();
		}
	}

	case class Input(){

		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal();
			return ret;
		}

	}
}

/**
 * Empty-input codec used by getStartedTaskList.
 */
object GetStartedTaskList{

	object Input{
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}

		implicit val fromJs : FromJs[Input] = new FromJs[Input] {
				def fromJs(json : js.Dynamic) : Input = {
					Input.fromJson(json)
				}
			}

		def fromJson(json : js.Dynamic) : Input = {
			return new Input();
		}
	}

	case class Input(){

		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal();
			return ret;
		}

	}
}

/**
 * The only input in this file that carries a range: two js.Date bounds sent as ISO strings.
 */
object GetCompletedTaskList{

	object Input{
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}

		implicit val fromJs : FromJs[Input] = new FromJs[Input] {
				def fromJs(json : js.Dynamic) : Input = {
					Input.fromJson(json)
				}
			}

		def fromJson(json : js.Dynamic) : Input = {
			// Reads fromDate and toDate as strings and parses each with the js.Date constructor,
			// so the fields must hold strings in a format Date can parse, such as the ones toJson
			// writes.
			return new Input(new js.Date(json.fromDate.asInstanceOf[String]), new js.Date(json.toDate.asInstanceOf[String]));
		}
	}

	case class Input(@(JSExport @field) fromDate : js.Date, @(JSExport @field) toDate : js.Date){

		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal();
			// toISOString renders the instant in UTC, so a date built in any local time zone
			// round-trips through fromJson to the same instant.
			ret.updateDynamic("fromDate")(scala.scalajs.js.Any.fromString(fromDate.toISOString()));
			// Encoded the same way as fromDate; the keys must match the names fromJson reads.
			ret.updateDynamic("toDate")(scala.scalajs.js.Any.fromString(toDate.toISOString()));
			return ret;
		}

	}
}

object GetWorkerTaskDetails{

	object Input{
		implicit val toJs : ToJs[Input] = new ToJs[Input] {
				def toJs(t : Input) : js.Dynamic = {
					t.toJson
				}
			}

		implicit val fromJs : FromJs[Input] = new FromJs[Input] {
				def fromJs(json : js.Dynamic) : Input = {
					Input.fromJson(json)
				}
			}

		def fromJson(json : js.Dynamic) : Input = {
			// Reads the taskId property as a string; the key has to match the one toJson writes.
			return new Input(json.taskId.asInstanceOf[String]);
		}
	}

	case class Input(@(JSExport @field) taskId : String){

		def toJson : js.Dynamic = {
			val ret = js.Dynamic.literal();
			// Writes taskId as a JS string under the same key that fromJson reads, so an Input
			// survives a round trip unchanged.
			ret.updateDynamic("taskId")(scala.scalajs.js.Any.fromString(taskId));
			return ret;
		}

	}
}
