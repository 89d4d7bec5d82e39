/*
 * Memberless interface; DefaultPlanner keeps one in its workPlanner field.
 */
package scheduling

interface WorkPlanner
