package io.toro.coder.job;

import org.eclipse.core.runtime.jobs.ISchedulingRule;

/**
 * Stand-in for the host's scheduling rule that lets the jobs of one owner run one at a time.
 */
public class MutexSchedulingRule implements ISchedulingRule {

    private final Object owner;

    public MutexSchedulingRule(Object owner) {
        this.owner = owner;
    }

    @Override
    public boolean contains(ISchedulingRule rule) {
        return isConflicting(rule);
    }

    @Override
    public boolean isConflicting(ISchedulingRule rule) {
        return rule instanceof MutexSchedulingRule && ((MutexSchedulingRule) rule).owner == owner;
    }
}
