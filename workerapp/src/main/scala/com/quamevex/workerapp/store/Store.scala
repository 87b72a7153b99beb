/*
 * Types a JS store that holds a State and takes commits keyed by a mutation name, and adds a typed
 * helper for each commit. It also exports a Mutations object that maps those same names to handler
 * functions. Each string passed to commit equals a Mutations field name, which ties each helper to
 * one handler.
 */
package com.quamevex.workerapp.store

import scala.scalajs.js
import scala.scalajs.js.annotation._

import com.quamevex.workerapp.data._

@js.native
trait Store extends js.Any {
  def commit(mtype: String, payload: js.Any): js.Any = js.native
  def state: State = js.native
}

object Store {
  /**
   * This is a value class, so calling the helpers adds no wrapper object, and each helper discards
   * what commit returns.
   */
  implicit class Ext(val store: Store) extends AnyVal {
    
    def MUTATE_WORKER_DETAILS(workerDetails: WorkerDetails): Unit =
      store.commit("MUTATE_WORKER_DETAILS", workerDetails)
    def MUTATE_WORKER_TASK_SUMMARY(workerTaskSummary: WorkerTaskSummary): Unit =
      store.commit("MUTATE_WORKER_TASK_SUMMARY", workerTaskSummary)
    def MUTATE_FQ_TASK_NAME_LIST(fqTaskNameList: js.Array[FqTaskName]): Unit =
      store.commit("MUTATE_FQ_TASK_NAME_LIST", fqTaskNameList)
  }
}

@ScalaJSDefined
@JSExportTopLevel("Mutations")
class Mutations extends js.Object {
  val MUTATE_WORKER_DETAILS = WorkerMutationsCode.mutateWorkerDetails : js.Function
  val MUTATE_WORKER_TASK_SUMMARY = WorkerMutationsCode.mutateWorkerTaskSummary : js.Function
  val MUTATE_FQ_TASK_NAME_LIST = WorkerMutationsCode.mutateFqTaskNameList : js.Function
}
