#!/usr/bin/env bash
# Starts the servers the hearing-test tests talk to, if they are not running yet: Azurite (npm) as the
# blob store on port 10000, the contact form stand-in (stubs/form-server) on port 10100 and the plan
# service stand-in (stubs/plan-server) on port 10200.
set -euo pipefail
cd "$(dirname "$0")/.."
dir=${AZURITE_DIR:-$HOME/.cache/lorranor-azurite}
listening() { (exec 3<>"/dev/tcp/localhost/$1") 2>/dev/null; }
if ! listening 10000; then
  [ -x "$dir/node_modules/.bin/azurite-blob" ] || npm install --prefix "$dir" --no-audit --no-fund azurite@3.35.0 --loglevel=error >/dev/null
  nohup "$dir/node_modules/.bin/azurite-blob" --inMemoryPersistence --blobHost localhost --blobPort 10000 \
    --skipApiVersionCheck --loose --disableTelemetry >"$dir/azurite.log" 2>&1 &
fi
if ! listening 10100; then
  nohup node stubs/form-server/form-server.js >/tmp/lorranor-form-server.log 2>&1 &
fi
if ! listening 10200; then
  nohup node stubs/plan-server/plan-server.js >/tmp/lorranor-plan-server.log 2>&1 &
fi
for _ in $(seq 50); do listening 10000 && listening 10100 && listening 10200 && exit 0; sleep 0.2; done
echo "test servers did not start" >&2; exit 1
