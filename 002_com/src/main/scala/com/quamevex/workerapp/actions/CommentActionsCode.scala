package com.quamevex.workerapp.actions

object CommentActionsCode {

  /**
   * Each returns a no-argument function, as fromFunction0 in CommentActions requires.
   */
  def addTaskComment = () => { 
    println("change the way you want including function signature")
  }

  def loadTaskCommentList = () => { 
    println("change the way you want including function signature")
  }
}
