/*
 * Each handler overwrites one field of the shared State in place with the value it is given,
 * without merging or copying.
 */
package com.quamevex.workerapp.store

import scala.scalajs.js
import com.quamevex.workerapp.data._

object WorkerMutationsCode extends WorkerHandlers {

  /**
   * The whole WorkerDetails reference replaces the previous one, so later changes to that object
   * show through the state.
   */
  override val mutateWorkerDetails: (State, WorkerDetails) => Unit = (state, workerDetails) => { state.workerDetails = workerDetails }

  override val mutateFqTaskNameList: (State, js.Array[FqTaskName]) => Unit = (state, fqTaskNameList) => state.fqTaskNameList = fqTaskNameList

  override def mutateWorkerTaskSummary: (State, WorkerTaskSummary) => Unit = (state, workerTaskSummary) => state.workerTaskSummary = workerTaskSummary
}
