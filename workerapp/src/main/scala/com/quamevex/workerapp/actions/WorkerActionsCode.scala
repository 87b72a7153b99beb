/*
 * Turns worker actions into backend calls and routes the replies to the UI. Read actions fetch
 * worker details, the task summary and task lists, then convert each reply into a client data type
 * through toJson and fromDynamic. The result goes into the Store through its MUTATE_ methods or
 * out as a WorkerBus event. Write actions pull, start, save, complete, suspend and resume tasks,
 * then show a Toastr message and emit a bus event, some only after a 2000 ms timer; several then
 * reload the summary or the task details. Every Left reply goes to handleErrorMessage, but because
 * replies are handled with onSuccess, a future that fails outright reaches no handler here.
 */
package com.quamevex.workerapp.actions

import scala.concurrent.ExecutionContext.Implicits.global
import scala.scalajs.js.JSConverters.JSRichGenTraversableOnce
import com.iteration3.solbenor.{ClientErrors, ClientExceptions, ErrorResponse, Forbidden, OtherResponse, ServerError, ServerTimeout, Unauthorized}
import com.iteration3.solbenor.util.Toastr
import com.quamevex.workerapp.bus.WorkerBus
import com.quamevex.workerapp.data._
import com.quamevex.workerapp.service.valeywriter._
import com.quamevex.workerapp.service.workerreader._
import com.quamevex.workerapp.store.Store

import scala.scalajs.js.Date
import scala.scalajs.js.timers.setTimeout
import com.quamevex.reportapp.service.valeytaskreader._

object WorkerActionsCode {

  /**
   * The pull actions read the user name from store.state.workerDetails, so what they send depends
   * on what the store holds there when they run.
   */
  def loadWorkerDetails: Store => Unit = store => {
    WorkerReaderBackend.getWorkerDetails().onSuccess {
      case (_, Right(output)) =>
        val workerDetails = WorkerDetails.fromDynamic(output.toJson)
        store.MUTATE_WORKER_DETAILS(workerDetails)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def loadWorkerTaskSummary: Store => Unit = store => {
    // The task-name list is requested first and not awaited, so both requests run at once and
    // their store mutations can land in either order.
    loadFqTaskNameListForWorker(store)
    WorkerReaderBackend.getWorkerTaskSummary().onSuccess {
      case (_, Right(output)) =>
        val summary = WorkerTaskSummary.fromDynamic(output.toJson)
        store.MUTATE_WORKER_TASK_SUMMARY(summary)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def loadFqTaskNameListForWorker: Store => Unit = store => {
    WorkerReaderBackend.getFqTaskNameListForWorker().onSuccess {
      case (_, Right(outputList)) =>
        // Each element is converted one by one and collected into a JS array for the store; an
        // empty reply stores an empty array.
        val fqTaskNameList = outputList.map(output => FqTaskName.fromDynamic(output.toJson)).toJSArray
        store.MUTATE_FQ_TASK_NAME_LIST (fqTaskNameList)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  /**
   * Takes no Store, so the converted grid rows reach only the listeners of the WorkerBus event.
   */
  def loadToBePulledTaskList: () => Unit = () => {
    WorkerReaderBackend.getToBePulledTaskList().onSuccess {
      case (_, Right(outputList)) =>
        val result = outputList.map{(output: solbenor.com.quamevex.workerdata.data.ToBePulledTask) =>
          ToBePulledTaskGrid.fromDynamic(output.toJson)
        }.toJSArray
        WorkerBus.emitToBePulledTaskListLoaded(result)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def loadAllocatedTaskList: () => Unit = () => {
    WorkerReaderBackend.getAllocatedTaskList().onSuccess {
      case (_, Right(outputList)) =>
        val taskList = outputList.map{(output: solbenor.com.quamevex.workerdata.data.AllocatedTask) =>
          AllocatedTaskGrid.fromDynamic(output.toJson)
        }.toJSArray
        WorkerBus.emitAllocatedTaskListLoaded (taskList)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def loadStartedTaskList: () => Unit = () => {
    WorkerReaderBackend.getStartedTaskList().onSuccess {
      case (_, Right(outputList)) =>
        val taskList = outputList.map { (output: solbenor.com.quamevex.workerdata.data.StartedTask) =>
          StartedTaskGrid.fromDynamic(output.toJson)
        }.toJSArray
        WorkerBus.emitStartedTaskListLoaded (taskList)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def loadCompletedTaskList: (Date, Date) => Unit = (fromDate, toDate) => {
    // The date range goes to the backend unchanged; any filtering by fromDate and toDate happens
    // there.
    WorkerReaderBackend.getCompletedTaskList(GetCompletedTaskList.Input(fromDate, toDate)).onSuccess {
      case (_, Right(outputList)) =>
        val taskList = outputList.map { (output: solbenor.com.quamevex.workerdata.data.CompletedTask) =>
          CompletedTaskGrid.fromDynamic(output.toJson)
        }.toJSArray
        WorkerBus.emitCompletedTaskListLoaded(taskList)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  /**
   * Emits the loaded details on the bus rather than storing them; suspend and resume call this to
   * refresh the view after their change.
   */
  def loadWorkerTaskDetails: String => Unit = (taskId) => {
    WorkerReaderBackend.getWorkerTaskDetails(GetWorkerTaskDetails.Input(taskId)).onSuccess {
      case (_, Right(output)) =>
        val details = WorkerTaskDetails.fromDynamic(output.toJson)
        WorkerBus.emitWorkerTaskDetailsLoaded(details)

      case (_, Left(error)) =>
        handleErrorMessage(error)

    }
  }

  // Pull, Start and Complete
  def pull: (Store, String, String, String) => Unit = (store, teamCode, fqFlowName, taskName) => {
    val userName = store.state.workerDetails.userName
    ValeyWriterBackend.pullForTeam(PullForTeam.Input(teamCode, fqFlowName, taskName, userName)).onSuccess {
      case (_, Right(output)) =>
        // The two checks are exact opposites, so exactly one toast shows; with taskId None the
        // user sees "No task to be pulled".
        if(output.taskId.isDefined) Toastr.success("task pulled successfully")
        if(output.taskId.isEmpty) Toastr.success("No task to be pulled")
        // The event fires 2000 ms after the toast. When no task was pulled, it still fires,
        // carrying an empty string as the task id.
        setTimeout(2000) {
          WorkerBus.emitTaskPulled(output.taskId.getOrElse(""))
        }

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def pullTask: (Store, String) => Unit = (store, taskId) => {
    val userName = store.state.workerDetails.userName
    // The toast and the event use the taskId passed in, not anything read from the reply.
    ValeyWriterBackend.pullTask(PullTask.Input(taskId, userName)).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("task pulled successfully")
        setTimeout(2000) {
          WorkerBus.emitTaskPulled(taskId)
        }

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def pullAny: Store => Unit = (store) => {
    val userName = store.state.workerDetails.userName
    ValeyWriterBackend.pullAny(PullAny.Input(userName, "todo")).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("Pull requested.")
        // As in pull, an empty taskId in the reply is emitted as an empty string after the delay.
        setTimeout(2000) {
          WorkerBus.emitTaskPulled(output.taskId.getOrElse(""))
        }

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def startTask: (Store, String) => Unit = (store, taskId) => {
    ValeyWriterBackend.start(Start.Input(taskId)).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("Task started successfully")
        // Only the event is delayed; the summary reload on the next step starts at once, so the
        // summary can refresh before listeners see TaskStarted.
        setTimeout(2000) {
          WorkerBus.emitTaskStarted(taskId)
        }
        // loadWorkerTaskSummary also reloads the task-name list, so each start refetches both.
        loadWorkerTaskSummary(store)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def saveOutput: (Store, String, String) => Unit = (store, taskId, outputData) => {
    ValeyWriterBackend.save(Save.Input(taskId, outputData)).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("Task saved successfully")
        // Unlike start and complete, saving emits its event at once and reloads no summary.
        WorkerBus.emitTaskOutputSaved(taskId)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def completeTask: (Store, String) => Unit = (store, taskId) => {
    ValeyWriterBackend.complete(Complete.Input(taskId)).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("Task completed successfully")
        WorkerBus.emitTaskCompleted(taskId)
        // Refreshes the summary after completion; the completed event itself is not delayed.
        loadWorkerTaskSummary(store)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def saveAndCompleteTask: (Store, String, String) => Unit = (store, taskId, outputData) => {
    // One backend call both saves outputData and completes the task, replacing a save followed by
    // a complete.
    ValeyWriterBackend.saveAndComplete(SaveAndComplete.Input(taskId, outputData)).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("Task completed successfully")
        WorkerBus.emitTaskCompleted(taskId)
        loadWorkerTaskSummary(store)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def saveAndCompleteWithExitCheckTask: (Store, String, String) => Unit = (store, taskId, outputData) => {
    // The output is checked first, and the task is saved and completed only if the check returns
    // no constraints.
    ValeyTaskReaderBackend.exitCheckWithOutput(ExitCheckWithOutput.Input(taskId, outputData)).onSuccess {
      case (_, Right(outputList)) =>
        // For example, a reply with two constraints yields two ExitCheckConstraint entries on
        // TaskExitQFailed, and no save or complete is sent.
        if(outputList.size > 0) {
          val constraintList = outputList.map{(output: ExitCheckWithOutput.Output) =>
            ExitCheckConstraint.fromDynamic(output.toJson)
          }.toJSArray
          WorkerBus.emitTaskExitQFailed(constraintList)
        }
        else {
          // The second call is nested inside the first handler, so it starts only after an empty
          // check reply; an error at either step goes to handleErrorMessage.
          ValeyWriterBackend.saveAndComplete(SaveAndComplete.Input(taskId, outputData)).onSuccess {
            case (_, Right(output)) =>
              Toastr.success("Task completed successfully")
              WorkerBus.emitTaskCompleted(taskId)
              loadWorkerTaskSummary(store)

            case (_, Left(error)) =>
              handleErrorMessage(error)
          }
        }

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  // Suspend and Resume
  def suspend: (Store, String, String) => Unit = (store, taskId, reason) => {
    // An empty reason is sent as None, so "" becomes None and "late" becomes Some("late").
    val reasonOpt = if (reason.isEmpty) None else Some(reason)
    ValeyWriterBackend.suspend(Suspend.Input(taskId, reasonOpt)).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("Task suspended")
        // No suspend event is emitted; listeners learn of the change only through the reloaded
        // task details.
        loadWorkerTaskDetails(taskId)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }
  }

  def resume: (Store, String) => Unit = (store, taskId) => {
    ValeyWriterBackend.resume(Resume.Input(taskId)).onSuccess {
      case (_, Right(output)) =>
        Toastr.success("Task resumed")
        // The resume event is delayed, while the details reload starts at once, so the details can
        // arrive first.
        setTimeout(2000) {
          WorkerBus.emitTaskResumed(taskId)
        }
        loadWorkerTaskDetails(taskId)

      case (_, Left(error)) =>
        handleErrorMessage(error)
    }

  }

  /**
   * Shows one toast for each error kind. ServerError, OtherResponse and any other ErrorResponse
   * show nothing.
   */
  def handleErrorMessage(error: ErrorResponse): Unit = {
    error match {
      // Messages are joined with newlines, so a list holding "a" and "b" shows as "a\nb" in a
      // single toast.
      case err: ClientErrors => Toastr.error(err.list.map(_.message).mkString("\n"))
      // Same joining as for ClientErrors, with an "Error : " prefix added before the first message
      // only.
      case err: ClientExceptions => Toastr.error("Error : " + err.list.map(_.message).mkString("\n"))
      case _: Forbidden => Toastr.error("You are not Authorized")
      case _: Unauthorized => Toastr.error("You are not Authorized")
      // Server errors show no message here, so the user sees no feedback for them.
      case _: ServerError =>
      case _: ServerTimeout => Toastr.error("Server is not responding; Try again later")
      case _: OtherResponse =>
      case _ =>
    }

  }

}
