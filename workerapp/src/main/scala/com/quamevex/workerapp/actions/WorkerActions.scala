package com.quamevex.workerapp.actions

import scala.scalajs.js
import scala.scalajs.js.annotation.JSExportAll

/**
 * Every val here becomes a JavaScript-callable function; the N in fromFunctionN is how many
 * arguments JavaScript callers pass.
 */
@JSExportAll
@js.annotation.JSExportTopLevel("WorkerActions")
object WorkerActions {

  // get the worker details
  val loadWorkerDetails: js.Function = js.Any
    .fromFunction1(WorkerActionsCode.loadWorkerDetails);

  // summary of tasks for the worker
  val loadWorkerTaskSummary: js.Function = js.Any
    .fromFunction1(WorkerActionsCode.loadWorkerTaskSummary)

  // get the list of task names for the worker
  val loadFqTaskNameListForWorker: js.Function = js.Any
    .fromFunction1(WorkerActionsCode.loadFqTaskNameListForWorker)

  // get list of tasks to be pulled
  val loadToBePulledTaskList: js.Function = js.Any
    .fromFunction0(WorkerActionsCode.loadToBePulledTaskList)

  // get list of allocated tasks
  val loadAllocatedTaskList: js.Function = js.Any
    .fromFunction0(WorkerActionsCode.loadAllocatedTaskList)

  // get list of started tasks
  val loadStartedTaskList: js.Function = js.Any
    .fromFunction0(WorkerActionsCode.loadStartedTaskList)

  // get list of completed tasks
  val loadCompletedTaskList: js.Function = js.Any
    .fromFunction2(WorkerActionsCode.loadCompletedTaskList)

  // get details of the task
  val loadWorkerTaskDetails: js.Function = js.Any
    .fromFunction1(WorkerActionsCode.loadWorkerTaskDetails)

  /**
   * N must equal the parameter count of the WorkerActionsCode function, so changing its arity
   * means changing fromFunctionN too, or this does not type-check.
   */
  val pull: js.Function = js.Any
    .fromFunction4(WorkerActionsCode.pull)

  val pullTask: js.Function = js.Any
    .fromFunction2(WorkerActionsCode.pullTask)

  val pullAny: js.Function = js.Any
    .fromFunction1(WorkerActionsCode.pullAny)

  val startTask: js.Function = js.Any
    .fromFunction2(WorkerActionsCode.startTask)

  val saveOutput: js.Function = js.Any
    .fromFunction3(WorkerActionsCode.saveOutput)

  val completeTask: js.Function = js.Any
    .fromFunction2(WorkerActionsCode.completeTask)

  /**
   * saveAndCompleteTask and the exit-check variant take the same three arguments.
   */
  val saveAndCompleteTask: js.Function = js.Any
    .fromFunction3(WorkerActionsCode.saveAndCompleteTask)
    
  val saveAndCompleteWithExitCheckTask: js.Function = js.Any
     .fromFunction3(WorkerActionsCode.saveAndCompleteWithExitCheckTask)

  val suspend: js.Function = js.Any
    .fromFunction3(WorkerActionsCode.suspend)

  val resume: js.Function = js.Any
    .fromFunction2(WorkerActionsCode.resume)

}
