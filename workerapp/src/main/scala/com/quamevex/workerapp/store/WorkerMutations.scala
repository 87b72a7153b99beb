/*
 * Declares the handler signatures, each taking the current State and a payload of the matching
 * type.
 */
package com.quamevex.workerapp.store

import scala.scalajs.js
import com.quamevex.workerapp.data._

trait WorkerHandlers {
  def mutateWorkerDetails: (State, WorkerDetails) => Unit
  def mutateWorkerTaskSummary: (State, WorkerTaskSummary) => Unit
  def mutateFqTaskNameList: (State, js.Array[FqTaskName]) => Unit
}
