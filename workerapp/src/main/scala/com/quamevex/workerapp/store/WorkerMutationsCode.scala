package com.quamevex.workerapp.store

import scala.scalajs.js
import com.quamevex.workerapp.data._

/**
 * Each mutation replaces the state field with the given reference outright; nothing is merged or
 * copied.
 */
object WorkerMutationsCode extends WorkerHandlers {

  override val mutateWorkerDetails: (State, WorkerDetails) => Unit = (s, d) => { s.workerDetails = d }

  override val mutateFqTaskNameList: (State, js.Array[FqTaskName]) => Unit = (s, l) => s.fqTaskNameList = l

  override def mutateWorkerTaskSummary: (State, WorkerTaskSummary) => Unit = (s, l) => s.workerTaskSummary = l
}
