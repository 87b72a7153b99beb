/*
 * Gives JavaScript code in the worker app a typed facade over the shared EventBus for task-list
 * and task-lifecycle events. Each event has a trio of methods that pass one fixed name, prefixed
 * with "Worker-", to EventBus.emit, on or off. Emitters publish a loaded grid array, a details
 * object, a task id or a constraint list, and listeners register a plain JavaScript function under
 * the same name. The object keeps no state of its own, so registration and delivery rest entirely
 * on EventBus.
 */
package com.quamevex.workerapp.bus

import com.iteration3.solbenor.util.EventBus
import com.quamevex.workerapp.data._

import scala.scalajs.js
import scala.scalajs.js.annotation.JSExport

/**
 * Exported as a top-level JavaScript object, and each member is marked with JSExport, so page
 * scripts can call these methods by name.
 */
@js.annotation.JSExportTopLevel("WorkerBus")
object WorkerBus {

  /**
   * The event name literal is repeated in the emit, on and off methods of each trio, so a rename
   * must change all three or emitters and listeners stop sharing a name.
   */
  @JSExport
  def emitToBePulledTaskListLoaded(resultList: js.Array[ToBePulledTaskGrid]): Unit = {
    EventBus.emit("Worker-toBePulledTaskListLoaded", resultList)
  }

  /**
   * The callback is an untyped js.Function and gets whatever emit passed, here a js.Array of
   * ToBePulledTaskGrid.
   */
  @JSExport
  def onToBePulledTaskListLoaded(f:js.Function): Unit = {
    EventBus.on("Worker-toBePulledTaskListLoaded", f)
  }

  /**
   * No handler is passed, so this call can only name the event, not one particular listener.
   */
  @JSExport
  def offToBePulledTaskListLoaded(): Unit = {
    EventBus.off("Worker-toBePulledTaskListLoaded")
  }

  @JSExport
  def emitAllocatedTaskListLoaded(resultList: js.Array[AllocatedTaskGrid]): Unit = {
    EventBus.emit("Worker-allocatedTaskListLoaded", resultList)
  }

  @JSExport
  def onAllocatedTaskListLoaded(f:js.Function): Unit = {
    EventBus.on("Worker-allocatedTaskListLoaded", f)
  }

  @JSExport
  def offAllocatedTaskListLoaded(): Unit = {
    EventBus.off("Worker-allocatedTaskListLoaded")
  }

  @JSExport
  def emitStartedTaskListLoaded(resultList: js.Array[StartedTaskGrid]): Unit = {
    EventBus.emit("Worker-startedTaskListLoaded", resultList)
  }

  @JSExport
  def onStartedTaskListLoaded(f:js.Function): Unit = {
    EventBus.on("Worker-startedTaskListLoaded", f)
  }

  @JSExport
  def offStartedTaskListLoaded(): Unit = {
    EventBus.off("Worker-startedTaskListLoaded")
  }

  @JSExport
  def emitCompletedTaskListLoaded(resultList: js.Array[CompletedTaskGrid]): Unit = {
    EventBus.emit("Worker-completedTaskListLoaded", resultList)
  }

  @JSExport
  def onCompletedTaskListLoaded(f:js.Function): Unit = {
    EventBus.on("Worker-completedTaskListLoaded", f)
  }

  @JSExport
  def offCompletedTaskListLoaded(): Unit = {
    EventBus.off("Worker-completedTaskListLoaded")
  }

  /**
   * Unlike the list events above, this one carries a single WorkerTaskDetails object rather than
   * an array.
   */
  @JSExport
  def emitWorkerTaskDetailsLoaded(taskDetails: WorkerTaskDetails): Unit = {
    EventBus.emit("Worker-workerTaskDetailsLoaded", taskDetails)
  }

  @JSExport
  def onWorkerTaskDetailsLoaded(f:js.Function): Unit = {
    EventBus.on("Worker-workerTaskDetailsLoaded", f)
  }

  @JSExport
  def offWorkerTaskDetailsLoaded(): Unit = {
    EventBus.off("Worker-workerTaskDetailsLoaded")
  }

  /**
   * The lifecycle events from here through taskCompleted carry only the task id string as their
   * payload.
   */
  @JSExport
  def emitTaskPulled(taskId: String): Unit = {
    EventBus.emit("Worker-taskPulled", taskId)
  }

  @JSExport
  def onTaskPulled(f:js.Function): Unit = {
    EventBus.on("Worker-taskPulled", f)
  }

  @JSExport
  def offTaskPulled(): Unit = {
    EventBus.off("Worker-taskPulled")
  }

  @JSExport
  def emitTaskResumed(taskId: String): Unit = {
    EventBus.emit("Worker-taskResumed", taskId)
  }

  @JSExport
  def onTaskResumed(f:js.Function): Unit = {
    EventBus.on("Worker-taskResumed", f)
  }

  @JSExport
  def offTaskResumed(): Unit = {
    EventBus.off("Worker-taskResumed")
  }

  @JSExport
  def emitTaskStarted(taskId: String): Unit = {
    EventBus.emit("Worker-taskStarted", taskId)
  }

  @JSExport
  def onTaskStarted(f:js.Function): Unit = {
    EventBus.on("Worker-taskStarted", f)
  }

  @JSExport
  def offTaskStarted(): Unit = {
    EventBus.off("Worker-taskStarted")
  }
  @JSExport
  def emitTaskOutputSaved(taskId: String): Unit = {
    EventBus.emit("Worker-taskOutputSaved", taskId)
  }

  @JSExport
  def onTaskOutputSaved(f:js.Function): Unit = {
    EventBus.on("Worker-taskOutputSaved", f)
  }

  @JSExport
  def offTaskOutputSaved(): Unit = {
    EventBus.off("Worker-taskOutputSaved")
  }
  @JSExport
  def emitTaskCompleted(taskId: String): Unit = {
    EventBus.emit("Worker-taskCompleted", taskId)
  }

  @JSExport
  def onTaskCompleted(f:js.Function): Unit = {
    EventBus.on("Worker-taskCompleted", f)
  }

  @JSExport
  def offTaskCompleted(): Unit = {
    EventBus.off("Worker-taskCompleted")
  }

  /**
   * This event carries a js.Array of ExitCheckConstraint values instead of a task id, so its
   * listeners receive a constraint list.
   */
  @JSExport
  def emitTaskExitQFailed(constraintList: js.Array[ExitCheckConstraint]): Unit = {
    EventBus.emit("Worker-taskExitQFailed", constraintList)
  }

  @JSExport
  def onTaskExitQFailed(f:js.Function): Unit = {
    EventBus.on("Worker-taskExitQFailed", f)
  }

  @JSExport
  def offTaskExitQFailed(): Unit = {
    EventBus.off("Worker-taskExitQFailed")
  }
}
